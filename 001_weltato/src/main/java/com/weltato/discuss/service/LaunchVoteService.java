/*
 * Turns an existing class release of a discussion into a vote, and lists the vote candidates and
 * the vote records around it. Candidates are either replies or writings. Which kind is chosen by
 * comparing the form's type with DiscussionTypeEnum.TOPIC or WRITING; the rows come from
 * LaunchVoteDao and then get user name and image fields added. add runs in one transaction: it
 * looks up the old release, saves a new vote-type discussion, saves a release for it with view
 * tasks for each student, stores one option per candidate, and finally clears the old vote status.
 * The listLaunchVote overloads resolve the discussion and class from a release and merge each
 * row's voted state from VoteService.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.LaunchVoteDao;
import com.weltato.discuss.entity.DiscussionEntity;
import com.weltato.discuss.entity.ReleaseEntity;
import com.weltato.discuss.entity.VoteOptionEntity;
import com.weltato.discuss.enums.DiscussionSourceTypeEnum;
import com.weltato.discuss.enums.DiscussionTypeEnum;
import com.weltato.discuss.form.vote.Discuss4VoteAddForm;
import com.weltato.discuss.form.vote.LaunchVoteListForm;
import com.weltato.discuss.form.vote.ReleaseAddForm;
import com.weltato.discuss.util.AppendUserUtil;
import com.weltato.fileserver.service.FilePathService;
import com.weltato.user.entity.GradeEntity;
import com.weltato.user.interfaces.IFetchUser;
import com.weltato.user.service.GradeBaseService;
import com.weltato.user.service.UserBaseService;
import com.we.core.common.util.BeanUtil;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.DateTimeUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.MapUtil;
import com.we.core.common.util.Util;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class LaunchVoteService {
    //班级个数
    private final static int CLASS_COUNT = 1;

    @Autowired
    private LaunchVoteDao launchVoteDao;
    @Autowired
    private UserBaseService userBaseService;
    @Autowired
    private ReleaseBaseService releaseBaseService;
    @Autowired
    private DiscussionBaseService discussionBaseService;
    @Autowired
    private VoteOptionBaseService voteOptionBaseService;
    @Autowired
    private GradeBaseService gradeBaseService;
    @Autowired
    private IFetchUser fetchUser;
    @Autowired
    private ReleaseViewService releaseViewService;
    @Autowired
    private VoteService voteService;
    @Autowired
    private FilePathService filePathService;

    /**
     * Builds the data for the vote-launch page: the form itself under "form", plus the candidate
     * list under "options" when the type is TOPIC (replies) or WRITING (writings); any other type
     * yields a map holding only "form".
     */
    public Map<String,Object> launch(LaunchVoteListForm launchVoteListForm){
        Map<String,Object> map = MapUtil.map();
        //1.优秀回复
        if(launchVoteListForm.getType()== DiscussionTypeEnum.TOPIC.intKey()){
            map.put("options",queryReplies4VoteList(launchVoteListForm));
        }
        //2.优秀作文
        else if(launchVoteListForm.getType()==DiscussionTypeEnum.WRITING.intKey()){
            map.put("options",queryOpus4VoteList(launchVoteListForm));
        }
        map.put("form",launchVoteListForm);
        return map;
    }

    /**
     * Order matters: the new discussion is saved first because its id replaces the form's
     * discussionId before the release and options are written, and the vote status is cleared
     * last. All steps share this transaction, so under Spring's default rules an unchecked
     * exception from a later step rolls back the earlier saves.
     */
    @Transactional(readOnly = false)
    public void add(ReleaseAddForm releaseAddForm){
        ReleaseEntity releaseEntity = releaseBaseService.get(releaseAddForm.getOldReleaseId());
        ExceptionUtil.checkEmpty(releaseEntity,"发布实体不存在");
        // Seeds the form with the old release's discussion and class; classId is kept for
        // addRelease, while discussionId is overwritten below by the new discussion's id.
        releaseAddForm.setDiscussionId(releaseEntity.getDiscussionId());
        releaseAddForm.setClassId(releaseEntity.getClassId());
        //1.保存到人人说
        DiscussionEntity discuss = addDiscuss(releaseAddForm);
        releaseAddForm.setDiscussionId(discuss.getId());
        //2.保存到release表
        addRelease(releaseAddForm);
        //3.保存到Options选项
        addOptions(releaseAddForm);
        //4.老师点击发起投票以后，就要清除旧的互动讨论的投票状态
        cancelVoteStatus(releaseAddForm);
    }

    /**
     * Clears the existing vote status of the replies or writings for the form's type through the
     * DAO; any other type does nothing. It runs after addOptions, so the candidate list has
     * already been read.
     */
    private void cancelVoteStatus(ReleaseAddForm releaseAddForm){
        //1.优秀回复
        if(releaseAddForm.getType() == DiscussionTypeEnum.TOPIC.intKey()){
            launchVoteDao.cancelRepliesVoteStatus(releaseAddForm);
        }
        //2.优秀作文
        else if(releaseAddForm.getType() == DiscussionTypeEnum.WRITING.intKey()){
            launchVoteDao.cancelOpusVoteStatus(releaseAddForm);
        }
    }

    /**
     * Creates one vote option per candidate. The query form is copied from the add form, but its
     * releaseId is set to the old release id, so the candidate query is keyed by the release the
     * vote was launched from. Replies get fromType 2 and writings fromType 1; any other type
     * leaves the list empty and nothing is saved.
     */
    private void addOptions(ReleaseAddForm releaseAddForm){
        LaunchVoteListForm launchVoteQueryForm = new LaunchVoteListForm();
        BeanUtil.copyProperties(releaseAddForm,launchVoteQueryForm);
        launchVoteQueryForm.setReleaseId(releaseAddForm.getOldReleaseId());
        List<Map<String, Object>> list = CollectionUtil.list();
        int fromType = 0;
        //1.老师选择的是优秀回复
        if(releaseAddForm.getType() == DiscussionTypeEnum.TOPIC.intKey()){
            list = queryReplies4VoteList(launchVoteQueryForm);
            fromType = 2;
        }
        //2.老师选择的是优作
        else if(releaseAddForm.getType() == DiscussionTypeEnum.WRITING.intKey()){
            list = queryOpus4VoteList(launchVoteQueryForm);
            fromType = 1;
        }
        // No candidates means no options and no batch insert call.
        if(Util.isEmpty(list)){
            return;
        }
        List<VoteOptionEntity> optionList = CollectionUtil.list();
        for (int i = 0; i < list.size(); i++) {
            VoteOptionEntity option = new VoteOptionEntity();
            option.setDiscussionId(releaseAddForm.getDiscussionId());
            // Each row must carry an "id" whose text parses as a long; it becomes the option's
            // source id.
            option.setFromId(Long.valueOf(list.get(i).get("id").toString()));
            option.setFromType(fromType);
            // Sort is 1-based in query order: three rows get 1, 2 and 3.
            option.setSort(i + 1);
            optionList.add(option);
            option.setUpdateTime(DateTimeUtil.nowDateTime());
            option.setCreateTime(DateTimeUtil.nowDateTime());
        }
        voteOptionBaseService.addBatch(optionList);
    }


    /**
     * Returns the DAO rows for writings, adding the user "name" and "imge" fields through
     * AppendUserUtil only when rows exist; an empty result is returned as the DAO gave it.
     */
    private List<Map<String,Object>> queryOpus4VoteList(LaunchVoteListForm launchVoteListForm){
        List<Map<String,Object>> queryOpus4VoteList = launchVoteDao.queryOpus4VoteList(launchVoteListForm);
        if(Util.isEmpty(queryOpus4VoteList)){
            return queryOpus4VoteList;
        }
        AppendUserUtil.append(queryOpus4VoteList,userBaseService,"name","imge");
        return queryOpus4VoteList;
    }

    /**
     * Same as the writing query, but for replies.
     */
    private List<Map<String,Object>> queryReplies4VoteList(LaunchVoteListForm launchVoteListForm){
        List<Map<String,Object>> queryReplies4VoteList = launchVoteDao.queryReplies4VoteList(launchVoteListForm);
        if(Util.isEmpty(queryReplies4VoteList)){
            return queryReplies4VoteList;
        }
        AppendUserUtil.append(queryReplies4VoteList,userBaseService,"name","imge");
        return queryReplies4VoteList;
    }

    /**
     * Builds the new vote discussion from the old release's discussion: subject, school and
     * district come from the old discussion, title, intro and visibility from the form, and the
     * current user becomes its owner. Throws a business exception if the old discussion is
     * missing.
     */
    private DiscussionEntity addDiscuss(ReleaseAddForm releaseAddForm){
        long userId = fetchUser.getCurrentUserIdWithEx();
        ReleaseEntity oldRelease = releaseBaseService.get(releaseAddForm.getOldReleaseId());
        releaseAddForm.setDiscussionId(oldRelease.getDiscussionId());
        DiscussionEntity oldDiscussion = discussionBaseService.get(releaseAddForm.getDiscussionId());
        if(Util.isEmpty(oldDiscussion)){
            throw ExceptionUtil.bEx("所发起投票的互动讨论信息不能为空",oldDiscussion);
        }
        Discuss4VoteAddForm addForm = new Discuss4VoteAddForm();
        // At this point discussionId still holds the old discussion's id, so the new record points
        // back to the discussion it was launched from.
        addForm.setDiscussionId(releaseAddForm.getDiscussionId());
        addForm.setUserId(userId);
        addForm.setSubjectId(oldDiscussion.getSubjectId());
        addForm.setSchoolId(oldDiscussion.getSchoolId());
        addForm.setTitle(releaseAddForm.getTitle());
        addForm.setIntro(releaseAddForm.getIntro());
        addForm.setSharedRange(releaseAddForm.getVisibleRange());
        addForm.setType(DiscussionTypeEnum.LAUNCHVOTE.intKey());
        addForm.setRelease(true);
        addForm.setClassCount(CLASS_COUNT);
        // A radio vote means single choice, so multi is its negation; the vote count caps how many
        // options a voter may pick.
        addForm.setMulti(!releaseAddForm.isRadio());
        addForm.setMostOption(releaseAddForm.getVoteCount());
        addForm.setSourceType(DiscussionSourceTypeEnum.CLASS_STUDY.intKey());
        addForm.setDistrictId(oldDiscussion.getDistrictId());
        DiscussionEntity discussion = new DiscussionEntity();
        // Only properties with matching names are copied from the form onto the entity before
        // saving.
        BeanUtil.copyProperties(addForm,discussion);
        //保存新的互动讨论
        return discussionBaseService.save(discussion);
    }

    /**
     * Saves the release for the new discussion in the form's class and schedules a view task for
     * each student of that class. Throws a business exception if the class cannot be found.
     */
    private ReleaseEntity addRelease(ReleaseAddForm releaseAddForm){
        GradeEntity grade = gradeBaseService.get(releaseAddForm.getClassId());
        if (Util.isEmpty(grade)) {
            throw ExceptionUtil.bEx("班级信息不能为空",grade);
        }
        //设置给班班级学生总人数
        releaseAddForm.setNotTakeCount(userBaseService.listStudent(grade.getId()).size());
        // When an end time is set, endTimeCopy must hold epoch milliseconds as text; a non-numeric
        // value makes Long.valueOf throw NumberFormatException. For example, "0" yields the epoch
        // start.
        if(releaseAddForm.isSetting()){
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(Long.valueOf(releaseAddForm.getEndTimeCopy()));
            releaseAddForm.setEndTime(calendar.getTime());
        }
        // An appointed release reads releaseTimeCopy the same way; otherwise the release time is
        // now.
        if(releaseAddForm.isAppoint()){
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(Long.valueOf(releaseAddForm.getReleaseTimeCopy()));
            releaseAddForm.setReleaseTime(calendar.getTime());
        }else{
            releaseAddForm.setReleaseTime(DateTimeUtil.nowDate());
        }
        ReleaseEntity release = new ReleaseEntity();
        BeanUtil.copyProperties(releaseAddForm,release);
        //设置发布类型
        release.setType(DiscussionTypeEnum.LAUNCHVOTE.intKey());
        ReleaseEntity save = releaseBaseService.save(release);
        // Student ids are loaded here by class id, separately from the count taken above by the
        // grade's id.
        List<Long> studentIds = userBaseService.listStudentByClassId(releaseAddForm.getClassId());
        //保存
        releaseViewService.addBatchTask(release, studentIds);
        return save;
    }

    /**
     * 查询优秀作文投票列表
     */
    public List<Map<String, Object>> listVote4Opus(LaunchVoteListForm launchVoteListForm){
        // Delegates to the private query, so user fields are appended the same way as on the
        // launch page.
        return queryOpus4VoteList(launchVoteListForm);
    }


    /**
     * 查询优秀回复投票列表
     */
    public List<Map<String, Object>> listVote4Relies(LaunchVoteListForm launchVoteListForm){
        // Delegates to the private reply query, with the same user-field enrichment.
        return queryReplies4VoteList(launchVoteListForm);
    }

    /**
     * 查询所有的发起的投票记录
     */
    public List<Map<String,Object>> listLaunchVote(LaunchVoteListForm launchVoteListForm){
        // If the release exists, its discussion and class replace whatever the form carried;
        // otherwise the form's own discussId and classId are used.
        ReleaseEntity releaseEntity = releaseBaseService.get(launchVoteListForm.getReleaseId());
        if(!Util.isEmpty(releaseEntity)){
            launchVoteListForm.setDiscussId(releaseEntity.getDiscussionId());
            launchVoteListForm.setClassId(releaseEntity.getClassId());
        }
        List<Map<String,Object>> listLaunchVote = launchVoteDao.listLaunchVote(launchVoteListForm.getDiscussId(),launchVoteListForm.getClassId());
        // Each row must hold a releaseId; the voted-state map from VoteService is merged into the
        // row and overwrites any keys of the same name.
        for (Map<String,Object> map : listLaunchVote) {
            map.putAll(voteService.isVoted(Long.valueOf(map.get("releaseId").toString())));
        }
        return listLaunchVote;
    }

    /**
     * Works like the form overload, but the release must exist; otherwise checkEmpty fails before
     * any query runs.
     */
    public List<Map<String,Object>> listLaunchVote(long releaseId){
        ReleaseEntity releaseEntity = releaseBaseService.get(releaseId);
        ExceptionUtil.checkEmpty(releaseEntity,"发布实体不存在");

        List<Map<String,Object>> listLaunchVote = launchVoteDao.listLaunchVote(releaseEntity.getDiscussionId(),releaseEntity.getClassId());
        for (Map<String,Object> map : listLaunchVote) {
            map.putAll(voteService.isVoted(Long.valueOf(map.get("releaseId").toString())));
        }
        return listLaunchVote;
    }
}
