/*
 * Builds class-activity statistics for the current user: overall counts, per-genre counts, and
 * chart payloads (legend, xAxis, series) bucketed by month or by week across a semester. Each
 * public method writes the current user id onto the caller's form. Helpers then overwrite the same
 * form's type, beginTime and endTime before each DAO call, so the form is shared mutable state and
 * keeps the last bucket's values after a call. Buckets come from getMonths or getWeeks, which load
 * the semester and throw when it is missing. Each chart's x-axis and series use the same bucket
 * builder, so their lengths match.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.ClassActivityDao;
import com.weltato.discuss.entity.DictionaryEntity;
import com.weltato.discuss.entity.SemesterEntity;
import com.weltato.discuss.enums.DiscussionTypeEnum;
import com.weltato.discuss.enums.StatisticsParticiTypeEnum;
import com.weltato.discuss.form.clazz.ClassActivityListForm;
import com.weltato.user.interfaces.IFetchUser;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.ConvertUtil;
import com.we.core.common.util.DateTimeUtil;
import com.we.core.common.util.DateUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.MapUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 班级活动统计服务
 */
@Service
public class ClassActivityService {
    /**
     * Splits a semester or date range into week buckets and offsets each bucket's begin date by i
     * * 7 days.
     */
    private static final int WEEK_DAYS = 7; // 每周7天
    private static final int TOTAL_MONTH_COUNT_FOR_YEAR = 12; //一年固定的12个月
    /**
     * Dictionary category passed to dictionaryBaseService.list to load the genre entries that
     * listGenre reports on.
     */
    private static final int GENRETYPE = 2; //文体Id
    @Autowired
    private ClassActivityDao classActivityDao;
    @Autowired
    private IFetchUser fetchUser;
    @Autowired
    private DictionaryBaseService dictionaryBaseService;
    @Autowired
    private SemesterBaseService semesterBaseService;
    @Autowired
    private CommonDiscussionService commonDiscussionService;

    /**************************************************************************************************************************************
     * 公共统计
     *      ①.活动总数量：主题、写作、投票、小组
     *      ②.写作总字数
     *
     * @param classActivityListForm
     * @return
     **************************************************************************************************************************************/

    public Map<String, Object> publicStatistics(ClassActivityListForm classActivityListForm) {
        // No time bounds are set here, so every count covers whatever period the caller already
        // put on the form. After this method the form's type holds the GROUP key, because each
        // getActivityCount4Type call overwrites it.
        Map<String, Object> map = MapUtil.map();
        Long userId = fetchUser.getCurrentUserId();
        classActivityListForm.setUserId(userId);
        //活动总数量（总数量，主题，投票，写作，小组）
        map.put("totalactivityCount", getTotalactivityCount(classActivityListForm));
        // Each of these four calls sets its own type on the shared form before querying, so they
        // do not depend on each other's order.
        map.put("topicCount", getActivityCount4Type(classActivityListForm, DiscussionTypeEnum.TOPIC.intKey()));
        map.put("voteCount", getActivityCount4Type(classActivityListForm, DiscussionTypeEnum.VOTE.intKey()));
        map.put("writingCount", getActivityCount4Type(classActivityListForm, DiscussionTypeEnum.WRITING.intKey()));
        map.put("groupCount", getActivityCount4Type(classActivityListForm, DiscussionTypeEnum.GROUP.intKey()));
        //写作字数
        map.put("wordCount", getWordCount(classActivityListForm));
        return map;

    }


    /**************************************************************************************************************************************
     * 文体统计
     *
     * @param classActivityListForm
     * @return
     **************************************************************************************************************************************/

    public List<Map<String, Object>> listGenre(ClassActivityListForm classActivityListForm) {
        Long userId = fetchUser.getCurrentUserId();
        classActivityListForm.setUserId(userId);
        List<Map<String, Object>> listGenre = CollectionUtil.list();
        // Produces one entry per dictionary entry, in list order, and an empty list when the
        // dictionary has none. The entry id is passed to the DAO as a String.
        List<DictionaryEntity> list = dictionaryBaseService.list(GENRETYPE, null);
        for (DictionaryEntity dictionaryEntity : list) {
            Map<String, Object> map = MapUtil.map();
            map.put("genreName", dictionaryEntity.getName());
            map.put("genreCount", getOpusCount4Genre(classActivityListForm, String.valueOf(dictionaryEntity.getId())));
            listGenre.add(map);
        }
        return listGenre;
    }

    /**************************************************************************************************************************************
     * 活动数量统计（月统计）
     * <p>
     * 必传：学期Id
     *
     * @param classActivityListForm
     * @return
     **************************************************************************************************************************************/

    public Map<String, Object> activityQuantity(ClassActivityListForm classActivityListForm) {
        Long userId = fetchUser.getCurrentUserId();
        classActivityListForm.setUserId(userId);
        //1. 构造并返回legend
        Map<String, Object> map = MapUtil.map();
        // The legend order must match the series names in getSeries4Activity so that each chart
        // line gets the right label.
        map.put("legend", this.getLegend4Activity());
        //2. 构造并返回x轴参数
        map.put("xAxis", getXAxis(classActivityListForm.getSemesterId()));
        //3. 构造series参数
        map.put("series", this.getSeries4Activity(classActivityListForm));
        return map;
    }

    /**************************************************************************************************************************************
     * 活动数量统计（周统计）
     * 必传：学期Id
     *
     * @param classActivityListForm
     * @return
     **************************************************************************************************************************************/

    public Map<String, Object> activityQuantity4Week(ClassActivityListForm classActivityListForm) {
        Long userId = fetchUser.getCurrentUserId();
        classActivityListForm.setUserId(userId);
        //1. 构造并返回legend
        Map<String, Object> map = MapUtil.map();
        map.put("legend", this.getLegend4Activity());
        //2. 构造并返回x轴参数
        map.put("xAxis", getXAxis4Week(classActivityListForm.getSemesterId()));
        //3. 构造series参数
        map.put("series", this.getSeries4ActivityWeek(classActivityListForm));
        return map;
    }


    /**************************************************************************************************************************************
     * 参与度统计（月统计）
     *
     * @param classActivityListForm
     * @return
     **************************************************************************************************************************************/

    public Map<String, Object> activityParticipation(ClassActivityListForm classActivityListForm) {
        Long userId = fetchUser.getCurrentUserId();
        classActivityListForm.setUserId(userId);
        //1. 构造并返回legend
        Map<String, Object> map = MapUtil.map();
        map.put("legend", this.getLegend4Participation());
        //2. 构造并返回x轴参数
        map.put("xAxis", getXAxis(classActivityListForm.getSemesterId()));
        //3. 构造series参数
        map.put("series", this.getSeries4Participation(classActivityListForm));
        return map;
    }

    /**************************************************************************************************************************************
     * 作品字数统计（月统计）
     *
     * @param classActivityListForm
     * @return
     **************************************************************************************************************************************/

    public Map<String, Object> opusWordCount(ClassActivityListForm classActivityListForm) {
        Long userId = fetchUser.getCurrentUserId();
        classActivityListForm.setUserId(userId);
        //1. 构造并返回legend
        Map<String, Object> map = MapUtil.map();
        map.put("legend", this.getLegend4Opus());
        //2. 构造并返回x轴参数
        map.put("xAxis", getXAxis(classActivityListForm.getSemesterId()));
        //3. 构造series参数
        map.put("series", this.getSeries4Opus(classActivityListForm));
        return map;
    }

    /****************************************************************************************************************************
     * 私有方法
     *****************************************************************************************************************************/

    /**
     * 获取作品字数统计数据
     *
     * @param classActivityListForm
     * @return
     */
    private Map<String, Object>[] getSeries4Opus(ClassActivityListForm classActivityListForm) {
        // The chart has a single series, whose data holds one word count per semester month.
        Map<String, Object> map = MapUtil.map();
        map.put("name", "写作字数");
        map.put("data", getWordsCount4Month(classActivityListForm));

        Map<String, Object>[] series = new HashMap[1];
        series[0] = map;
        return series;
    }

    /**
     * 根据学期id得到学期内每个月的写作字数
     *
     * @param classActivityListForm
     * @return
     */
    private Integer[] getWordsCount4Month(ClassActivityListForm classActivityListForm) {
        // The array is sized by the month buckets, and each iteration overwrites the form's bounds
        // before the DAO call.
        List<Map<String, Date>> months = getMonths(classActivityListForm.getSemesterId());
        Integer[] counts = new Integer[months.size()];
        for (int i = 0; i < months.size(); i++) {
            classActivityListForm.setBeginTime(months.get(i).get("beginTime"));
            classActivityListForm.setEndTime(months.get(i).get("endTime"));
            counts[i] = classActivityDao.getWordsCount4Month(classActivityListForm);
        }
        return counts;
    }

    /**
     * 构造作品字数数据列名
     *
     * @return
     */
    private String[] getLegend4Opus() {
        return new String[]{"写作字数"};
    }

    /**
     * 构造参与度数据列名
     *
     * @return
     */
    private String[] getLegend4Participation() {
        // The order must match the names in getSeries4Participation, whose loop index doubles as
        // the participation type code.
        return new String[]{"总量", "回帖", "作品", "评论", "投票"};
    }

    /**
     * 获取参与度统计的series参数数据
     *
     * @param classActivityListForm
     * @return
     */
    private Map<String, Object>[] getSeries4Participation(ClassActivityListForm classActivityListForm) {
        // The loop index i is passed as the type and is matched against StatisticsParticiTypeEnum
        // keys in getParticipationCount4TypeAndMonth. Any index that matches none of REPLIES,
        // OPUS, COMMENT or VOTE takes the total branch, so this list order must stay in step with
        // those keys.
        Map<String, Object>[] series = new HashMap[5];
        List<String> discusses = CollectionUtil.list("总量", "回帖", "作品", "评论", "投票");
        for (int i = 0; i < discusses.size(); i++) {
            Map<String, Object> map = MapUtil.map();
            map.put("name", discusses.get(i));
            //0-总量 1-回帖 2-作品 3-评论 4-投票
            map.put("data", getParticipationCount4TypeAndMonth(classActivityListForm, i));
            series[i] = map;
        }
        return series;
    }

    /**
     * 获取某个类型的活动 每个月的参与数
     *
     * @param classActivityListForm
     * @param type
     * @return
     */
    private Integer[] getParticipationCount4TypeAndMonth(ClassActivityListForm classActivityListForm, int type) {
        // The semester is reloaded and re-bucketed on every call, so one participation chart loads
        // it five times.
        List<Map<String, Date>> months = getMonths(classActivityListForm.getSemesterId());
        Integer[] counts = new Integer[months.size()];
        for (int i = 0; i < months.size(); i++) {
            classActivityListForm.setBeginTime(months.get(i).get("beginTime"));
            classActivityListForm.setEndTime(months.get(i).get("endTime"));

            // The comment branch does not use a single DAO query. It sums per-source counts
            // through getCommentCount4Month.
            if (type == StatisticsParticiTypeEnum.REPLIES.intKey()) {
                //查询回帖的数量
                counts[i] = classActivityDao.getRepliesCount4Month(classActivityListForm);
            } else if (type == StatisticsParticiTypeEnum.OPUS.intKey()) {
                //查询所有的作品数量
                counts[i] = classActivityDao.getOpusCount4Month(classActivityListForm);
            } else if (type == StatisticsParticiTypeEnum.COMMENT.intKey()) {
                //查询评论的数量
                counts[i] = getCommentCount4Month(classActivityListForm);
            } else if (type == StatisticsParticiTypeEnum.VOTE.intKey()) {
                // 查询投票的数量
                counts[i] = classActivityDao.getVoteCount4Month(classActivityListForm);
            } else {//总数量=四个的总和
                // The total runs three DAO queries plus the per-source comment loop for each
                // month. A new participation type has to be added to this sum as well as to the
                // branches above.
                counts[i] = classActivityDao.getRepliesCount4Month(classActivityListForm) + classActivityDao.getOpusCount4Month(classActivityListForm)
                        + classActivityDao.getVoteCount4Month(classActivityListForm)
                        + getCommentCount4Month(classActivityListForm);
            }

        }

        return counts;

    }

    /**
     * 构造活动数量数据统计列名
     *
     * @return
     */
    private String[] getLegend4Activity() {
        return new String[]{"总量", "主题讨论", "写作", "小组讨论", "投票"};
    }

    /**
     * 获取将要显示的x轴参数数据（数据统计）
     */
    private String[] getXAxis(long semesterId) {
//1. 根据学期id获取该学期的月份
        List<Map<String, Date>> months = getMonths(semesterId);
        String[] monthAttr = new String[months.size()];
//2. 根据学期月份拼正序月份
        for (int i = 0; i < months.size(); i++) {
            // Each label is the month that DateUtil.getMonth returns for the bucket start,
            // followed by 月, in bucket order.
            monthAttr[i] = DateUtil.getMonth(months.get(i).get("beginTime")) + "月";
        }
        return monthAttr;

    }

    /**
     * 获取将要显示的series参数数据（数据统计）
     * 统计的类型：主题讨论，写作，小组讨论，投票，总量
     */
    private Map<String, Object>[] getSeries4Activity(ClassActivityListForm classActivityListForm) {
        //画图五大类：局部变量，每次都是new
        Map<String, Object>[] series = new HashMap[5];
        // Index i is written to the form as its type for the DAO to interpret, with index 0
        // standing for the total.
        List<String> discusses = CollectionUtil.list("总量", "主题讨论", "写作", "小组讨论", "投票");
        for (int i = 0; i < discusses.size(); i++) {
            Map<String, Object> map = MapUtil.map();
            map.put("name", discusses.get(i));
            //作为一个属性放入查询对象里面
            classActivityListForm.setType(i);
            map.put("data", getActivityCount4TypeAndMonth(classActivityListForm));
            series[i] = map;
        }
        return series;

    }

    /**
     * 获取某个类型的活动 每个月的统计数据
     */

    private Integer[] getActivityCount4TypeAndMonth(ClassActivityListForm classActivityListForm) {
        List<Map<String, Date>> months = getMonths(classActivityListForm.getSemesterId());
        Integer[] counts = new Integer[months.size()];
        for (int i = 0; i < months.size(); i++) {
            classActivityListForm.setBeginTime(months.get(i).get("beginTime"));
            classActivityListForm.setEndTime(months.get(i).get("endTime"));
            //获取某个月的数量
            counts[i] = classActivityDao.getActivityCount4TypeAndWeek(classActivityListForm);
        }
        return counts;
    }

    /**
     * 获取周统计的x轴（学期周列表）
     */
    private String[] getXAxis4Week(long semesterId) {
//1. 根据学期id获取该学期的周(eg：第3周）
        List<Map<String, Date>> weeks = getWeeks(semesterId);
        String[] weekAttr = new String[weeks.size()];
//2. 根据学期周列表拼正序周
        for (int i = 0; i < weeks.size(); i++) {
            // Labels are 1-based positions, so the first bucket from getWeeks is 第1周.
            weekAttr[i] = "第" + (i + 1) + "周";
        }
        return weekAttr;

    }

    /**
     * 获取将要显示的series参数数据（数据统计）
     * 统计的类型：总量，主题讨论，写作，小组讨论，投票
     */
    private Map<String, Object>[] getSeries4ActivityWeek(ClassActivityListForm classActivityListForm) {
        //画图五大类：局部变量，每次都是new
        Map<String, Object>[] series = new HashMap[5];
        List<String> discusses = CollectionUtil.list("总量", "主题讨论", "写作", "小组讨论", "投票");
        for (int i = 0; i < discusses.size(); i++) {
            Map<String, Object> map = MapUtil.map();
            map.put("name", discusses.get(i));
            //作为一个属性放入查询对象里面
            classActivityListForm.setType(i);
            map.put("data", getActivityCount4TypeAndWeek(classActivityListForm));
            series[i] = map;
        }
        return series;

    }

    /**
     * 获取某个类型的活动 每周的统计数据
     */

    private Integer[] getActivityCount4TypeAndWeek(ClassActivityListForm classActivityListForm) {
        List<Map<String, Date>> weeks = getWeeks(classActivityListForm.getSemesterId());
        Integer[] counts = new Integer[weeks.size()];
        for (int i = 0; i < weeks.size(); i++) {
            classActivityListForm.setBeginTime(weeks.get(i).get("beginTime"));
            classActivityListForm.setEndTime(weeks.get(i).get("endTime"));
            //获取某一周的数量
            counts[i] = classActivityDao.getActivityCount4TypeAndWeek(classActivityListForm);
        }
        return counts;
    }

    /**
     * 获取学期周列表
     *
     * @param semesterId 学期ID
     * @return
     */
    private List<Map<String, Date>> getWeeks(long semesterId) {
        //1.首先获取学期的开始时间和结束时间
        SemesterEntity semesterEntity = semesterBaseService.get(semesterId);
        // Throws a business exception when the semester id matches no record.
        ExceptionUtil.checkEmptyBEx(semesterEntity, "学期信息不能为空");
        Date beginDate = semesterEntity.getBeginDate();
        Date endDate = semesterEntity.getEndDate();
        //2.计算时间间隔中相差的天数
        long days = DateTimeUtil.daysOfTwoTime(DateUtil.dateTime(beginDate), DateUtil.dateTime(endDate));
        //3.计算天数对应的间隔周（不足一周按一周算）
        int weeks = (int) Math.ceil(days / (double) WEEK_DAYS);

        List<Map<String, Date>> list = CollectionUtil.list();
        for (int i = 0; i < weeks; i++) {
            Map<String, Date> map = MapUtil.map();
            map.put("beginTime", DateUtil.addDay(beginDate, i * WEEK_DAYS));
            if (i == weeks - 1) {//如果是最后一周，则防止出现跨学期现象，直接以学期结束时间为准
                map.put("endTime", DateUtil.addDay(endDate, 1));//加一天，保证统计中包括最后一天的时间
            } else {
                // A bucket's end equals the next bucket's begin. Whether that shared boundary is
                // counted once depends on how the DAO compares endTime.
                map.put("endTime", DateUtil.addDay(beginDate, (i + 1) * WEEK_DAYS));
            }
            list.add(map);
        }
        return list;
    }

    /**
     * 获取时间间隔内的周列表
     * 描述：传入的时间是开始和结束时间，可获取时间间隔内多少个周单元；
     *
     * @param beginDate 开始
     * @param endDate   结束
     * @return
     */
    public List<Map<String, Date>> getWeeks(Date beginDate, Date endDate) {
        // Uses the same bucketing as the semester-based getWeeks, but on caller-supplied dates.
        // Either date being empty throws a business exception.
        ExceptionUtil.checkEmptyBEx(beginDate, "开始时间不能为空");
        ExceptionUtil.checkEmptyBEx(endDate, "结束时间不能为空");
        //1.计算时间间隔中相差的天数
        long days = DateTimeUtil.daysOfTwoTime(DateUtil.dateTime(beginDate), DateUtil.dateTime(endDate));
        //2.计算天数对应的间隔周（不足一周按一周算）
        int weeks = (int) Math.ceil(days / (double) WEEK_DAYS);

        // A range shorter than one day gives zero buckets and an empty list. A range of exactly 7
        // days gives one bucket, ending at endDate plus one day.
        List<Map<String, Date>> list = CollectionUtil.list();
        for (int i = 0; i < weeks; i++) {
            Map<String, Date> map = MapUtil.map();
            map.put("beginTime", DateUtil.addDay(beginDate, i * WEEK_DAYS));
            if (i == weeks - 1) {//如果是最后一周，则直接以结束时间为准
                map.put("endTime", DateUtil.addDay(endDate, 1));//加一天，保证统计中包括最后一天的时间
            } else {
                map.put("endTime", DateUtil.addDay(beginDate, (i + 1) * WEEK_DAYS));
            }
            list.add(map);
        }
        return list;
    }


    /**
     * 获取学期月份集合
     *
     * @param semesterId
     * @return
     */
    private List<Map<String, Date>> getMonths(long semesterId) {
        //1.首先获取学期的开始时间和结束时间
        SemesterEntity semesterEntity = semesterBaseService.get(semesterId);
        // Throws a business exception when the semester id matches no record.
        ExceptionUtil.checkEmptyBEx(semesterEntity, "学期信息不能为空");
        Date beginDate = semesterEntity.getBeginDate();
        Date endDate = semesterEntity.getEndDate();

        //2.按学期月份数构造每个月的起止时间
        List<Map<String, Date>> list = CollectionUtil.list();
        // The bucket count comes from the semester's monthCount, not from its dates. Example: with
        // monthCount 3, a start in mid-September and an end in mid-November, the buckets are
        // [beginDate, last day of September], [first day of October, last day of October] and
        // [first day of November, endDate]. With monthCount 1 the single bucket is [beginDate,
        // endDate], and with 0 the list is empty. Unlike the week buckets, the last endTime is not
        // extended by a day.
        for (int i = 0; i < semesterEntity.getMonthCount(); i++) {
            Map<String, Date> map = MapUtil.map();
            if (i == 0) {
                map.put("beginTime", beginDate);
            } else {
                //获取月份第一天的时间
                map.put("beginTime", DateUtil.getFirstMonthDay(DateUtil.addMonth(beginDate, i)));
            }
            if (i == semesterEntity.getMonthCount() - 1) {//如果是最后一个月，则防止出现跨学期现象，直接以学期结束时间为准
                map.put("endTime", endDate);
            } else {
                //获取月份最后一天的时间
                map.put("endTime", DateUtil.getLastMonthDay(DateUtil.addMonth(beginDate, i)));
            }
            list.add(map);
        }
        return list;
    }

    /**
     * 获取活动总数量
     *
     * @param classActivityListForm
     * @return
     */
    private int getTotalactivityCount(ClassActivityListForm classActivityListForm) {

        return classActivityDao.getTotalactivityCount(classActivityListForm);
    }


    /**
     * 根据传入的类型，查询指定类型的活动数量
     *
     * @param classActivityListForm
     * @param type                  类型
     * @return
     */
    private int getActivityCount4Type(ClassActivityListForm classActivityListForm, int type) {
//       给type赋值
        classActivityListForm.setType(type);
        // Overwrites the form's type, which later helpers also write, so the value does not carry
        // over between calls.
        return classActivityDao.getActivityCount4Type(classActivityListForm);

    }

    /**
     * 获取写作总字数
     *
     * @param classActivityListForm
     * @return
     */
    private long getWordCount(ClassActivityListForm classActivityListForm) {
        // Returned as long, unlike the int activity counts.
        return classActivityDao.getWordCount(classActivityListForm);

    }

    /**
     * 根据传入的文体类型查询数量
     *
     * @param classActivityListForm
     * @param genreId               类型id
     * @return
     */

    private int getOpusCount4Genre(ClassActivityListForm classActivityListForm, String genreId) {
        // The genre id is passed beside the form rather than set on it, so the form's type is left
        // untouched.
        return classActivityDao.getOpusCount4Genre(classActivityListForm, genreId);
    }


    /**
     * 得到每个班级的发起和评论
     *
     * @param classActivityListForm
     * @return
     */
    private List<Map<String, Long>> listReleases4Class(ClassActivityListForm classActivityListForm) {
//        查询出该班级 所有的发起和评论
        return classActivityDao.listReleases4Class(classActivityListForm);


    }

    /**
     * 根据条件统计每个月的评论的数量
     *
     * @param classActivityListForm
     * @return
     */
    private int getCommentCount4Month(ClassActivityListForm classActivityListForm) {
        // Loads every source (id and type) matching the form's current bounds and sums each
        // source's comment count. An empty list gives 0, and the cost is one service call per
        // source.
        List<Map<String, Long>> listReleases4Class = listReleases4Class(classActivityListForm);
        int commentCount = 0;
        for (Map<String, Long> map : listReleases4Class) {
            //查询评论数量
            int count = commonDiscussionService.getcommentCount(map.get("id"), ConvertUtil.obj2int(map.get("type")));
            commentCount += count;
        }
        return commentCount;

    }
}
