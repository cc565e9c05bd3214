/*
 * Builds the statistics views for a learning topic and class: weekly activity and writing charts,
 * genre distribution, a paged student table with class averages, an Excel export, and a list of
 * student works with genre names. Chart data starts with createWeeks, which splits the form's
 * begin and end times into week ranges through ClassActivityService. Each per-week helper then
 * writes one week's range back into the form and queries the DAO once per week, so every series
 * lines up index by index with the weeks and the x-axis labels. The form is shared mutable state:
 * weekly helpers leave the last week's times in it, and getClassAverage stores the class size in
 * it.
 */
package com.weltato.discuss.service.count;

import com.weltato.discuss.dao.count.LearnSpecialCountDao;
import com.weltato.discuss.entity.CountListEntity;
import com.weltato.discuss.enums.CountSourceTypeEnum;
import com.weltato.discuss.form.OpusStatisticListForm;
import com.weltato.discuss.form.count.LearnSpecialListForm;
import com.weltato.discuss.service.ClassActivityService;
import com.weltato.discuss.util.CollectionSwitchUtil;
import com.weltato.discuss.util.ExportStudentCountExcelUtil;
import com.weltato.user.entity.GradeEntity;
import com.weltato.user.service.GradeBaseService;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.DateUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.MapUtil;
import com.we.core.common.util.Util;
import com.we.core.db.page.Page;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LearnSpecialCountService {
    /**
     * Base name passed to the Excel exporter for the student statistics sheet.
     */
    private String fileName = "学生统计";

    @Autowired
    private LearnSpecialCountDao learnSpecialCountDao;
    @Autowired
    private GradeBaseService gradeBaseService;
    @Autowired
    private StatisticsBaseService statisticsBaseService;
    @Autowired
    private ClassActivityService classActivityService;

    //=========================公开方法========================

    /**
     * 组装数据（班级活跃）
     *
     * @param learnSpecialListForm 参数
     * @return Map<String, Object> 返回班级活跃数据
     */
    public Map<String, Object> activityParticipation(LearnSpecialListForm learnSpecialListForm) {
        // By the time makeActivityParData returns, the form's begin and end times hold the last
        // week's range instead of the requested one.
        return makeActivityParData(learnSpecialListForm);
    }

    /**
     * 组装写作数量分布
     *
     * @param learnSpecialListForm 参数
     * @return Map<String, Object> 返回写作数量分布
     */
    public Map<String, Object> writeCountDistributed(LearnSpecialListForm learnSpecialListForm) {
        // createWriteCountData also leaves the last week's range in the form.
        return createWriteCountData(learnSpecialListForm);
    }

    /**
     * 写作文体分布：数据库拿到数据后组装
     *
     * @param learnSpecialListForm 文体分布参数
     * @return List<Map < String, Long>> 返回写作文体分布数据
     */
    public List<Map<String, Long>> writeGenreDistribution(LearnSpecialListForm learnSpecialListForm) {
        // Passed straight to the DAO with no week splitting.
        return learnSpecialCountDao.writeGenreDistribution(learnSpecialListForm);
    }

    /**
     * （学生统计）组装数据，包含班级平均值
     *
     * @param learnSpecialListForm 参数
     * @param page                 分页
     * @return 组装学生统计数据
     */
    public Map<String, Object> getStudentCountList(LearnSpecialListForm learnSpecialListForm, Page page) {
        // getClassAverage has to run before avgStarCount, because it stores the class's stuNum in
        // the form's studentCount, the divisor used further down.
        Map<String, Object> map = MapUtil.map();

        //组装班级平均值数据
        Map<String, String> classAverage = getClassAverage(learnSpecialListForm);

        //组装学生信息列表
        List<CountListEntity> studentsCountList = learnSpecialCountDao.getStudentCountList(learnSpecialListForm, page);

        //拿到班级全部学生计数列表
        List<CountListEntity> takedCountList = learnSpecialCountDao.getStudentCountList(learnSpecialListForm);
        // The unpaged list is used twice: by getAllStudentsCountList together with the paged rows
        // and class id, and for the star average below.
        List<CountListEntity> allStudentsCountList =
                statisticsBaseService.getAllStudentsCountList(studentsCountList, takedCountList, learnSpecialListForm.getClassId(), page);

        // The page of rows queried above, followed on the participants' last page by the class's other students.
        map.put("studentsCountList", allStudentsCountList);

        //平均分格式化，输出
        String avgStarCount = avgStarCount(takedCountList, learnSpecialListForm.getStudentCount());
        classAverage.put("avgStarCount", avgStarCount);

        map.put("classAverage", classAverage);

        return map;
    }

    /**
     * 班级统计平均值
     *
     * @param learnSpecialListForm 参数
     * @return Map<String, String> 返回班级平均值
     */
    public Map<String, String> getClassAverage(LearnSpecialListForm learnSpecialListForm) {
        // 查找班级总人数
        GradeEntity gradeEntity = gradeBaseService.get(learnSpecialListForm.getClassId());
        // A missing class aborts before any count query runs.
        ExceptionUtil.checkNull(gradeEntity, "该班级未创建!");
        // studentCount is written into the shared form here, so it is available to the DAO query
        // and, in getStudentCountList, to avgStarCount.
        learnSpecialListForm.setStudentCount(gradeEntity.getStuNum());
        return learnSpecialCountDao.getClassAverage(learnSpecialListForm);
    }

    /**
     * 导出 excel 表
     *
     * @param request              参数 获取会话
     * @param response             参数
     * @param learnSpecialListForm 参数
     * @throws IOException 异常
     */
    public void exportExcel(HttpServletRequest request, HttpServletResponse response, LearnSpecialListForm learnSpecialListForm)
            throws IOException {
        // Exports the same unpaged rows the student table is built from, with no paging and no
        // class averages.
        List<CountListEntity> list = learnSpecialCountDao.getStudentCountList(learnSpecialListForm);
        ExportStudentCountExcelUtil.exportExcel(request, response, list, fileName);
    }

    /**
     * 查询学生作品数据
     *
     * @param opusStatisticListForm 参数
     * @param page                  分页
     * @return List<Map < String, Object>> 返回学生作品数据
     */
    public List<Map<String, Object>> getStudentWorks(OpusStatisticListForm opusStatisticListForm, Page page) {
        // Both ids are validated before querying; the page limits how many works come back.
        ExceptionUtil.checkId(opusStatisticListForm.getSpecialId(), "学习专题");
        ExceptionUtil.checkId(opusStatisticListForm.getClassId(), "班级");
        List<Map<String, Object>> studentWorksList = learnSpecialCountDao.getStudentWorksList(opusStatisticListForm, page);

        //查询作品文体, 转换为文体名称
        return setWriteGenre(studentWorksList);
    }

    /**
     * Passes the topic id straight to the DAO count.
     */
    public int getActivityNumber(long specialId) {
        return learnSpecialCountDao.getActivityNumber(specialId);
    }

    //==========================私有方法============================

    /**
     * 学生平均星级计算
     *
     * @param studentsCountList 学生计数列表
     * @param size              总人数
     * @return String 返回学生星级平均值
     */
    private String avgStarCount(List<CountListEntity> studentsCountList, int size) {
        // A class size of zero or less yields an empty string instead of a division by zero.
        if (size <= 0) {
            return "";
        }

        // Summed in a double so the division below is floating-point.
        double avgStarCount = 0;
        for (CountListEntity countListEntity : studentsCountList) {
            avgStarCount = avgStarCount + countListEntity.getStarCount();
        }
        // The pattern keeps one decimal place and prints no leading zero for values under one, so
        // an average of 0.5 comes out as .5.
        java.text.DecimalFormat df = new java.text.DecimalFormat("#.0");

        // Divides by the class size, not by the number of rows, so students without a row count as
        // zero stars. Example: star counts 3, 4 and 5 in a class of 4 give 12 / 4 = 3.0.
        return df.format(avgStarCount / size);
    }

    /**
     * 文体查询
     *
     * @param studentWorksList 学生作品数据
     * @return List<Map < String, Object>> 返回学生作品数据
     */
    private List<Map<String, Object>> setWriteGenre(List<Map<String, Object>> studentWorksList) {
        // An empty or missing works list yields null, not an empty list.
        if (Util.isEmpty(studentWorksList)) {
            return null;
        }

        for (Map<String, Object> map : studentWorksList) {
            // genreId arrives as one string of ids; one DAO lookup per work turns it into names.
            String genreIds = (String) map.get("genreId");

            List<String> genreName = learnSpecialCountDao.getWriteGenre(genreIds);

            // The entry is replaced in place, so genreId now holds a list of names instead of the
            // id string, and the same list object is returned.
            map.put("genreId", genreName);
        }
        return studentWorksList;
    }

    /**
     * 活跃数据计算
     *
     * @param learnSpecialListForm 数据
     * @return long 返回活跃人数
     */
    private long activeCount(LearnSpecialListForm learnSpecialListForm) {
        return learnSpecialCountDao.getActiveCount(learnSpecialListForm);
    }

    /**
     * 回帖数查询
     *
     * @param learnSpecialListForm 查询数据
     * @param weeks                周列表
     * @return List<Long> 返回回帖数量
     */
    private List<Long> repliesCount(LearnSpecialListForm learnSpecialListForm, List<Map<String, Date>> weeks) {
        return activityParRepliesOrOpus(learnSpecialListForm, weeks, CountSourceTypeEnum.REPLIES);
    }

    /**
     * 作品数量查询
     *
     * @param learnSpecialListForm 查询数据
     * @param weeks                周列表
     * @return List<Long> 返回作品列表
     */
    private List<Long> opusCount(LearnSpecialListForm learnSpecialListForm, List<Map<String, Date>> weeks) {
        return activityParRepliesOrOpus(learnSpecialListForm, weeks, CountSourceTypeEnum.OPUS);
    }

    /**
     * 评论计数查询
     *
     * @param learnSpecialListForm 查询数据
     * @param weeks                周列表
     * @return List<Long> 返回评论列表
     */
    private List<Long> commentCount(LearnSpecialListForm learnSpecialListForm, List<Map<String, Date>> weeks) {
        // The comment series is the per-week sum of comments on works and comments on replies.
        // Both inputs come from the same weeks list, so they have equal length. Example: works 2,
        // 0 and replies 1, 3 give 3, 3.
        List<Long> commentCount = CollectionUtil.list();
        List<Long> commentCountOpus =
                commentCountRepliesOrOpus(learnSpecialListForm, weeks, CountSourceTypeEnum.OPUS);

        List<Long> commentCountReplies =
                commentCountRepliesOrOpus(learnSpecialListForm, weeks, CountSourceTypeEnum.REPLIES);

        for (int i = 0; i < commentCountOpus.size(); i++) {
            commentCount.add(i, commentCountOpus.get(i) + commentCountReplies.get(i));
        }
        return commentCount;
    }

    /**
     * 投票计数查询
     *
     * @param learnSpecialListForm 查询数据
     * @param weeks                周列表
     * @return List<Long> 返回周投票列表
     */
    private List<Long> voteCount(LearnSpecialListForm learnSpecialListForm, List<Map<String, Date>> weeks) {
        List<Long> voteCount = CollectionUtil.list();

        // One DAO call per week; the form's begin and end times are overwritten each time, so each
        // query sees only that week's range.
        for (int i = 0; i < weeks.size(); i++) {
            learnSpecialListForm.setBeginTime(DateUtil.Date2String(weeks.get(i).get("beginTime")));
            learnSpecialListForm.setEndTime(DateUtil.Date2String(weeks.get(i).get("endTime")));
            long data = learnSpecialCountDao.voteCount(learnSpecialListForm);
            voteCount.add(data);
        }

        return voteCount;
    }

    /**
     * 组装写作数量分布
     *
     * @param learnSpecialListForm 查询数据
     * @return Map<String, Object> 返回数据
     */
    private Map<String, Object> createWriteCountData(LearnSpecialListForm learnSpecialListForm) {
        List<Map<String, Date>> weeks = createWeeks(learnSpecialListForm);
        List<Long> writeCount = writeCount(learnSpecialListForm, weeks);

        // A single legend entry, matching the one writeCount series.
        String[] legendData = {"写作"};

        Map<String, List<Long>> seriesData = MapUtil.map("writeCount", writeCount);
        Map<String, Object> writeCountDistributed = MapUtil.map();
        writeCountDistributed.put("legendData", legendData);
        // Labels are generated from the series length, which equals the number of weeks.
        writeCountDistributed.put("xAxisData", createXAxis(writeCount.size()));
        writeCountDistributed.put("seriesData", seriesData);
        return writeCountDistributed;
    }

    /**
     * 写作数量计算
     *
     * @param learnSpecialListForm 查询数据
     * @param weeks                周列表
     * @return List<Long> 返回写作数量列表
     */
    private List<Long> writeCount(LearnSpecialListForm learnSpecialListForm, List<Map<String, Date>> weeks) {
        List<Long> writeCount = CollectionUtil.list();

        // Same per-week pattern as voteCount, but using the DAO's write count.
        for (int i = 0; i < weeks.size(); i++) {
            learnSpecialListForm.setBeginTime(DateUtil.Date2String(weeks.get(i).get("beginTime")));
            learnSpecialListForm.setEndTime(DateUtil.Date2String(weeks.get(i).get("endTime")));
            long data = learnSpecialCountDao.writeCount(learnSpecialListForm);
            writeCount.add(data);
        }

        return writeCount;
    }

    /**
     * 评论数查询
     *
     * @param learnSpecialListForm 查询数据
     * @param weeks                周列表
     * @param countSourceTypeEnum  查询类型
     * @return List<Long> 返回作品或者回帖的评论计数
     */
    private List<Long> commentCountRepliesOrOpus(LearnSpecialListForm learnSpecialListForm, List<Map<String, Date>> weeks,
                                                 CountSourceTypeEnum countSourceTypeEnum) {
        List<Long> commentCount = CollectionUtil.list();

        for (int i = 0; i < weeks.size(); i++) {
            learnSpecialListForm.setBeginTime(DateUtil.Date2String(weeks.get(i).get("beginTime")));
            learnSpecialListForm.setEndTime(DateUtil.Date2String(weeks.get(i).get("endTime")));
            // The enum's value selects whether comments on works or on replies are counted; the
            // week range comes from the form just updated.
            long data = learnSpecialCountDao.commentCount(learnSpecialListForm, countSourceTypeEnum.value());
            commentCount.add(data);
        }

        return commentCount;
    }

    /**
     * 回帖或作品活动计数
     *
     * @param learnSpecialListForm 查询数据
     * @param weeks                周列表
     * @param countSourceTypeEnum  查询类型
     * @return List<Long> 返回回帖或者作品列表
     */
    private List<Long> activityParRepliesOrOpus(LearnSpecialListForm learnSpecialListForm, List<Map<String, Date>> weeks,
                                                CountSourceTypeEnum countSourceTypeEnum) {
        List<Long> repliesCount = CollectionUtil.list();

        // Uses the same weekly loop as commentCountRepliesOrOpus, but asks the DAO for the reply
        // or work counts themselves.
        for (int i = 0; i < weeks.size(); i++) {
            learnSpecialListForm.setBeginTime(DateUtil.Date2String(weeks.get(i).get("beginTime")));
            learnSpecialListForm.setEndTime(DateUtil.Date2String(weeks.get(i).get("endTime")));
            long data = learnSpecialCountDao.activityParRepliesOrOpus(learnSpecialListForm, countSourceTypeEnum.value());
            repliesCount.add(data);
        }
        return repliesCount;
    }

    /**
     * 创建班级活跃数据
     *
     * @param learnSpecialListForm 查询数据
     * @return Map<String, Object> 返回班级活跃数据
     */
    private Map<String, Object> makeActivityParData(LearnSpecialListForm learnSpecialListForm) {
        // Weeks must be computed first, while the form still holds the requested range, because
        // every weekly helper below overwrites it.
        List<Map<String, Date>> weeks = createWeeks(learnSpecialListForm);

        // The five legend entries match the five series built by createSeriesData: total, replies,
        // works, comments and votes.
        String[] legendData = {"总量", "回帖", "作品", "评论", "投票"};

        // Runs before createSeriesData, so the active count is queried with the full requested
        // range rather than the last week's.
        long activeCount = activeCount(learnSpecialListForm);
        Map<String, List<Long>> seriesData = createSeriesData(learnSpecialListForm, weeks);

        Map<String, Object> activityParData = MapUtil.map();

        activityParData.put("activeCount", activeCount);

        // Each series is passed through CollectionSwitchUtil.add under its own key. writeCount
        // gets its own weekly pass here because it is not part of seriesData.
        activityParData.put("repliesCount", CollectionSwitchUtil.add(seriesData.get("repliesCount")));
        activityParData.put("opusCount", CollectionSwitchUtil.add(seriesData.get("opusCount")));
        activityParData.put("commentCount", CollectionSwitchUtil.add(seriesData.get("commentCount")));
        activityParData.put("voteCount", CollectionSwitchUtil.add(seriesData.get("voteCount")));
        activityParData.put("writeCount", CollectionSwitchUtil.add(writeCount(learnSpecialListForm, weeks)));

        // Labels follow the number of weeks; for example, three weeks give 1周, 2周, 3周.
        activityParData.put("xAxisData", createXAxis(weeks.size()));
        activityParData.put("legendData", legendData);
        activityParData.put("seriesData", seriesData);

        return activityParData;
    }

    /**
     * 创建x轴数据
     *
     * @param size 总数量
     * @return List<String> 返回x轴list
     */
    private List<String> createXAxis(int size) {
        List<String> xAxisData = CollectionUtil.list();

        // Labels start at 1, so a size of 0 gives an empty list and a size of 3 gives 1周, 2周, 3周.
        for (int i = 1; i <= size; i++) {
            xAxisData.add(i + "周");
        }

        return xAxisData;
    }

    /**
     * 创建图线数据
     *
     * @param learnSpecialListForm 班级活跃查询参数
     * @param weeks                周列表
     * @return Map<String, List<Long>> 图线数据
     */
    private Map<String, List<Long>> createSeriesData(LearnSpecialListForm learnSpecialListForm, List<Map<String, Date>> weeks) {
        Map<String, List<Long>> seriesData = MapUtil.map();

        List<Long> repliesCount = repliesCount(learnSpecialListForm, weeks);
        List<Long> opusCount = opusCount(learnSpecialListForm, weeks);
        List<Long> commentCount = commentCount(learnSpecialListForm, weeks);
        List<Long> voteCount = voteCount(learnSpecialListForm, weeks);

        // The total series is derived by CollectionSwitchUtil.listAdded from the four weekly
        // lists, which all have one entry per week.
        List<Long> totalCount = CollectionSwitchUtil.listAdded(repliesCount, opusCount, commentCount, voteCount);

        seriesData.put("totalCount", totalCount);
        seriesData.put("repliesCount", repliesCount);
        seriesData.put("opusCount", opusCount);
        seriesData.put("commentCount", commentCount);
        seriesData.put("voteCount", voteCount);

        return seriesData;
    }

    /**
     * 创建班级活跃周计数
     *
     * @param learnSpecialListForm 查询参数
     * @return List < Map < String, Date>> 返回周列表
     */
    private List<Map<String, Date>> createWeeks(LearnSpecialListForm learnSpecialListForm) {
        // Both strings are read from the form, so the form must still hold the requested range
        // here, before any weekly helper runs.
        Date beginTime = DateUtil.string2Date(learnSpecialListForm.getBeginTime());
        Date endTime = DateUtil.string2Date(learnSpecialListForm.getEndTime());

        return classActivityService.getWeeks(beginTime, endTime);
    }
}
