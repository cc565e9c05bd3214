/*
 * Assembles teacher vote result pages and the voter lists behind them. Each result variant first
 * calls getVoteInfo, which loads the vote and works out how many students have not voted. It also
 * supplies the classId that is then written into the shared form. Later steps read that classId
 * from the form, the non-voter list among them, so getVoteInfo must run first. The variants differ
 * only in their option statistics: plain DAO totals, opus totals enriched per student, or totals
 * chosen by the parent discussion's type.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.TeacherVoteDao;
import com.weltato.discuss.entity.DiscussionEntity;
import com.weltato.discuss.entity.ReleaseEntity;
import com.weltato.discuss.enums.DiscussionTypeEnum;
import com.weltato.discuss.form.vote.VoteResultListForm;
import com.weltato.discuss.util.AppendUserUtil;
import com.weltato.fileserver.service.FilePathService;
import com.weltato.user.entity.GradeEntity;
import com.weltato.user.entity.UserEntity;
import com.weltato.user.interfaces.IFetchUser;
import com.weltato.user.service.GradeBaseService;
import com.weltato.user.service.UserBaseService;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.ConvertUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.MapUtil;
import com.we.core.common.util.Util;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TeacherVoteService {
    /**
     * 未投票用户显示的人数上限
     */
    private static final int LIMIT_COUNT = 12;

    /**
     * 不限制未投票用户的显示人数
     */
    private static final int NO_LIMIT_COUNT = 0;

    @Autowired
    private TeacherVoteDao teacherVoteDao;

    @Autowired
    private UserBaseService userBaseService;

    @Autowired
    private GradeBaseService gradeBaseService;

    @Autowired
    private ReleaseBaseService releaseBaseService;

    @Autowired
    private DiscussionBaseService discussionBaseService;

    @Autowired
    private FilePathService filePathService;

    @Autowired
    private IFetchUser fetchUser;

    /**
     * Threshold used by setRealName. Ids below it fall back to createrId, and ids from it up
     * are looked up.
     */
    private static final long MIN_USER_ID = 1;

    /**
     * 投票结果页面
     * @param voteResultListForm
     * @return
     */
    public Map<String, Object> result(VoteResultListForm voteResultListForm) {
        Map<String, Object> map = MapUtil.map();

        Map<String, Object> mapVote = getVoteInfo(voteResultListForm);
        map.put("voteInfo",mapVote);

        // Any classId the caller set is replaced by the vote's own class, so the non-voter lists
        // below use the class the vote belongs to.
        voteResultListForm.setClassId(ConvertUtil.obj2long(mapVote.get("classId")));

        map.put("options", optionVotedStatistics(voteResultListForm));
        map.put("takeUsers", queryTakedUserList4Show(voteResultListForm));
        map.put("noTakeUsers", queryNoTakedUserList4Show(voteResultListForm));
        map.put("classes", queryClass4DiscussionList(voteResultListForm));
        map.put("totalVotedCount", totalVotedCount(voteResultListForm));

        return map;
    }

    /**
     * 投票结果页面(写作特殊处理)
     * @param voteResultListForm
     * @return
     */
    public Map<String, Object> result4opus(VoteResultListForm voteResultListForm) {
        Map<String, Object> map = MapUtil.map();

        Map<String, Object> mapVote = getVoteInfo(voteResultListForm);
        map.put("voteInfo",mapVote);

        voteResultListForm.setClassId(ConvertUtil.obj2long(mapVote.get("classId")));

        // Only the option statistics differ from result: each row is enriched per student, and the
        // call fails if a student's user data is missing.
        map.put("options", optionVotedStatistics4Opus(voteResultListForm));
        map.put("takeUsers", queryTakedUserList4Show(voteResultListForm));
        map.put("noTakeUsers", queryNoTakedUserList4Show(voteResultListForm));
        map.put("classes", queryClass4DiscussionList(voteResultListForm));
        map.put("totalVotedCount", totalVotedCount(voteResultListForm));

        return map;
    }


    /**
     * 投票结果页面(讨论特殊处理)
     * @param voteResultListForm
     * @return
     */
    public Map<String, Object> result4Discuss(VoteResultListForm voteResultListForm) {
        Map<String, Object> map = MapUtil.map();

        Map<String, Object> mapVote = getVoteInfo(voteResultListForm);
        map.put("voteInfo",mapVote);

        voteResultListForm.setClassId(ConvertUtil.obj2long(mapVote.get("classId")));

        // Option statistics depend on the type of the discussion that started the vote, which
        // optionVotedStatistics4Discuss resolves.
        map.put("options", optionVotedStatistics4Discuss(voteResultListForm));
        map.put("takeUsers", queryTakedUserList4Show(voteResultListForm));
        map.put("noTakeUsers", queryNoTakedUserList4Show(voteResultListForm));
        map.put("classes", queryClass4DiscussionList(voteResultListForm));
        map.put("totalVotedCount", totalVotedCount(voteResultListForm));

        return map;
    }

    /**
     * 查询已经点过赞的用户
     * @param voteResultListForm
     * @return
     */
    public List<Map<String, Object>> queryTakedUserList(VoteResultListForm voteResultListForm) {
        List<Map<String, Object>> query = teacherVoteDao.queryTakedList(voteResultListForm);
        return setRealName(query);
    }

    /**
     * 查询没有点过赞的用户
     * @param voteResultListForm
     * @return
     */
    public List<UserEntity> queryNoTakedUserList(VoteResultListForm voteResultListForm) {
        // getVoteInfo is called here for its classId, and it throws when the vote does not exist.
        Map<String,Object> mapVote = getVoteInfo(voteResultListForm);
        voteResultListForm.setClassId(ConvertUtil.obj2long(mapVote.get("classId")));
        //已投票的用户id，用于排除
        List<Long> userIds = teacherVoteDao.queryTakedUserIdList(voteResultListForm);
        // NO_LIMIT_COUNT (0) is passed where the result pages pass LIMIT_COUNT (12), so this list
        // has no display cap.
        return userBaseService.queryNoTakedUser(userIds,voteResultListForm.getClassId(), NO_LIMIT_COUNT);
    }

    /**
     * 查询已经投票人列表
     * @param voteResultListForm 查询表单
     * @return
     */
    public List<Map<String,Object>> queryTakedUser4OptionList(VoteResultListForm voteResultListForm) {

        List<Map<String,Object>> query = teacherVoteDao.queryTakedUser4OptionList(voteResultListForm);

        return setRealName(query);
    }

    /**
     * 根据userId获取用户姓名，头像
     * @param query
     * @return
     */
    private List<Map<String,Object>> setRealName(List<Map<String,Object>> query) {
        if (Util.isEmpty(query)) {
            return query;
        }
        for (Map<String,Object> map : query) {
            UserEntity userEntity = null;
            // Every row must contain userId; its text form is parsed as a long.
            long userId = Long.valueOf(map.get("userId").toString());
            // Example: userId 0 with createrId 57 looks up user 57. If both are below 1, no lookup
            // happens and name and image stay empty strings.
            if (userId < MIN_USER_ID) {
                userId = ConvertUtil.obj2long(map.get("createrId"));
            }
            if (userId >= MIN_USER_ID) {
                userEntity = userBaseService.get(userId);
            }
            String imageUrl = "";
            String userName = "";
            if(!Util.isEmpty(userEntity)) {
                imageUrl = userEntity.getUserImage();
                userName = userEntity.getTrueName();
            }
            // name and trueName both carry the user's true name.
            map.put("imageUrl",imageUrl);
            map.put("name",userName);
            map.put("trueName",userName);
        }

        return query;
    }

    /**
     * 习作投票统计，补齐学生姓名和头像
     * @param voteResultListForm form
     * @return
     */
    private List<Map<String,Object>> optionVotedStatistics4Opus(VoteResultListForm voteResultListForm) {
        List<Map<String,Object>> list = teacherVoteDao.optionVotedStatistics4Opus(voteResultListForm);

        // One user lookup is made per row, and a row whose studentId has no user data aborts the
        // whole result with a business exception.
        for (Map<String,Object> map : list) {
            //通过studentId 去查找name
            long userId = ConvertUtil.obj2long(map.get("studentId"));
            Map<String,Object> userInfo = userBaseService.getMap(userId);
            if (Util.isEmpty(userInfo)) {
                throw ExceptionUtil.bEx("用户信息不能为空", userInfo);
            }
            map.put("name", ConvertUtil.obj2str(userInfo.get("name")));
            map.put("userImage",ConvertUtil.obj2str(userInfo.get("userImage")));
        }


        return list;
    }

    private List<Map<String,Object>> optionVotedStatistics4Discuss(VoteResultListForm voteResultListForm) {
        // Walks from the release to its discussion, then to that discussion's own discussionId to
        // reach the discussion that started the vote. Each missing link fails with its own
        // message.
        ReleaseEntity releaseEntity = releaseBaseService.get(voteResultListForm.getReleaseId());
        ExceptionUtil.checkEmpty(releaseEntity, "发布对象不能为空");
        DiscussionEntity oldDiscussionEntity = discussionBaseService.get(releaseEntity.getDiscussionId());
        ExceptionUtil.checkEmpty(oldDiscussionEntity, "老的讨论不能为空");
        //需要拿到这个投票是专题还是习作
        DiscussionEntity discussionEntity = discussionBaseService.get(oldDiscussionEntity.getDiscussionId());
        ExceptionUtil.checkEmpty(discussionEntity, "发起投票不能为空");

        List<Map<String,Object>> list = CollectionUtil.list();
        //判断type
        if(discussionEntity.getType() == DiscussionTypeEnum.TOPIC.intKey()) {
            list = teacherVoteDao.optionVotedStatistics4Relies(voteResultListForm);
        }else if(discussionEntity.getType() == DiscussionTypeEnum.WRITING.intKey()) {
            list = teacherVoteDao.optionVotedStatistics4Opus(voteResultListForm);
        }
        // AppendUserUtil receives the same keys the opus variant fills by hand, name and
        // userImage, together with studentId.
        AppendUserUtil.append(list, userBaseService, "name", "userImage", "studentId");
        return list;

    }

    /**
     * 查询投票统计信息
     * @param voteResultListForm
     * @return
     */
    private List<Map<String,Object>> optionVotedStatistics(VoteResultListForm voteResultListForm) {
        return teacherVoteDao.optionVotedStatistics(voteResultListForm);
    }

    /**
     * 获取投票内容
     * @param voteResultListForm
     * @return
     */
    private Map<String,Object> getVoteInfo(VoteResultListForm voteResultListForm){
        Map<String,Object> mapVote = teacherVoteDao.getVoteInfo(voteResultListForm);
        //计算未点赞的人数
        ExceptionUtil.checkEmpty(mapVote, "内容不存在");

        // The DAO map must hold classId as a Long and takeCount as an Integer, or these casts
        // throw ClassCastException.
        List<Long> studentIdList = userBaseService.listStudentByClassId((Long)mapVote.get("classId"));
        // notTakeCount is class size minus takeCount, floored at zero: 30 students with 28 votes
        // gives 2, and 30 students with 32 votes gives 0.
        if((studentIdList.size()-(Integer)mapVote.get("takeCount"))<=0){
            mapVote.put("notTakeCount",0);
        }else{
            mapVote.put("notTakeCount",studentIdList.size()-(Integer)mapVote.get("takeCount"));
        }
        return mapVote;
    }

    /**
     * 查询投票了的用户
     * @param voteResultListForm
     * @return
     */
    private List<UserEntity> queryTakedUserList4Show(VoteResultListForm voteResultListForm) {
        List<Long> userIds = teacherVoteDao.queryTakedUserList4Show(voteResultListForm);
        // With no voters an empty list is returned without calling UserBaseService.list.
        if (Util.isEmpty(userIds)) {
            return CollectionUtil.list();
        }
        return userBaseService.list(userIds);
    }

    /**
     * 查询未投票的用户
     * @param voteResultListForm
     * @return
     */
    private List<UserEntity> queryNoTakedUserList4Show(VoteResultListForm voteResultListForm) {
        //已投票的用户id，用于排除
        List<Long> userIds = teacherVoteDao.queryTakedUserIdList(voteResultListForm);
        // With no voters there is nothing to exclude, so up to LIMIT_COUNT (12) students of the
        // class are listed directly.
        if (Util.isEmpty(userIds)) {
            return userBaseService.listStudent4Limit(voteResultListForm.getClassId(),LIMIT_COUNT);
        }
        // Otherwise voters are excluded and the result is again capped at LIMIT_COUNT.
        return userBaseService.queryNoTakedUser(userIds, voteResultListForm.getClassId(), LIMIT_COUNT);
    }

    private List<Map<String,Object>> queryClass4DiscussionList(VoteResultListForm voteResultListForm) {
        List<Map<String,Object>> classes = teacherVoteDao.queryClass4DiscussionList(voteResultListForm);
        if (Util.isEmpty(classes)) {
            return classes;
        }
        for (Map<String,Object> map : classes) {
            // classId is read through toString and parsed, so any numeric type from the DAO works;
            // a class id with no grade record aborts with a business exception.
            GradeEntity grade = gradeBaseService.get(Long.valueOf(map.get("classId").toString()));
            if (Util.isEmpty(grade)) {
                throw ExceptionUtil.bEx("班级不能为空", grade);
            }
            // className is added to the DAO rows in place, and those same rows are returned.
            map.put("className",grade.getClassName());
        }
        return classes;
    }

    /**
     * 统计总人数
     * @param voteResultListForm
     * @return
     */
    private int totalVotedCount(VoteResultListForm voteResultListForm) {
        return teacherVoteDao.totalVotedCount(voteResultListForm);
    }

}
