/*
 * Publishes a discussion to whole classes or to free-form groups and keeps the resulting release
 * rows and their counters in step. Publishing saves one release per class (or per class/group
 * pair), seeds its not-taken count from the current student roster, stores designated markers for
 * writing releases, and batch-inserts one task and message per student. It then records per-class
 * quote details when the current user has a quote for the discussion, and writes the discussion's
 * release flag and class count. Undo deletes releases and messages and recounts the releases that
 * remain. Reads build a DTO with markers, a management-permission flag and a clamped not-taken
 * count, while updateRedundancyNumber recomputes stored counters per discussion type and marks
 * finished tasks complete.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.abutment.Enums.OperTypeEnum;
import com.weltato.discuss.annotation.BehaviorLog;
import com.weltato.discuss.dao.CommonGroupPanelDao;
import com.weltato.discuss.dao.StudentStatisticDao;
import com.weltato.discuss.dto.MarkPersonDTO;
import com.weltato.discuss.dto.ReleaseDTO;
import com.weltato.discuss.entity.ContentEntity;
import com.weltato.discuss.entity.DiscussionEntity;
import com.weltato.discuss.entity.MarkPersonEntity;
import com.weltato.discuss.entity.QuoteDetailEntity;
import com.weltato.discuss.entity.QuoteEntity;
import com.weltato.discuss.entity.ReleaseEntity;
import com.weltato.discuss.entity.TaskEntity;
import com.weltato.discuss.enums.DiscussionTypeEnum;
import com.weltato.discuss.enums.MarkTypeEnum;
import com.weltato.discuss.form.discussion.ClassGroupForm;
import com.weltato.discuss.form.discussion.MarkPersonAddForm;
import com.weltato.discuss.form.discussion.ReleaseAddForm;
import com.weltato.discuss.form.discussion.ReleaseGroupForm;
import com.weltato.discuss.form.discussion.ReleaseUndoForm;
import com.weltato.discuss.form.discussion.ReleaseUpdateForm;
import com.weltato.discuss.interfaces.IRelease;
import com.weltato.discuss.util.ObjectToDTOUtil;
import com.weltato.user.entity.GradeEntity;
import com.weltato.user.entity.UserEntity;
import com.weltato.user.interfaces.IFetchUser;
import com.weltato.user.service.GradeBaseService;
import com.weltato.user.service.UserBaseService;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.DateUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.Util;
import com.we.core.db.idgen.IIdGen;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ReleaseViewService {

    @Autowired
    private ReleaseBaseService releaseBaseService;

    @Autowired
    private MarkPersonBaseService markPersonBaseService;

    @Autowired
    private TaskBaseService taskBaseService;

    @Autowired
    private UserBaseService userBaseService;

    @Autowired
    private GradeBaseService gradeBaseService;

    @Autowired
    private DiscussionBaseService discussionBaseService;

    @Autowired
    private TeacherPanelContentRelService teacherPanelContentRelService;

    @Autowired
    private ContentBaseService contentBaseService;

    @Autowired
    private IIdGen idGen;

    @Autowired
    private CountService countService;

    @Autowired
    private IFetchUser fetchUser;

    @Autowired
    private MessageService messageService;

    @Autowired
    private CommonDiscussionService commonDiscussionService;
    @Autowired
    private StudentStatisticDao stuStatisticDao;
    @Autowired
    private ResourcesInterfaceService resourcesInterfaceService;
    @Autowired
    private CommonGroupPanelDao commonGroupPanelDao;
    @Autowired
    private QuoteBaseService quoteBaseService;
    @Autowired
    private QuoteDetailBaseService quoteDetailBaseService;
    @Autowired
    private TemplateBaseService templateBaseService;
    /**
     * ONE_NUMBER and ZERO_NUMBER are passed to releaseBaseService as flag values;
     * STUDENT_COMMUNITY is compared with a discussion's sourceType in hasManagePermissions.
     */
    private final int ONE_NUMBER = 1;
    private final int ZERO_NUMBER = 0;
    private final int STUDENT_COMMUNITY = 2;
    /**
     * 比较过后增加回贴或者减少回贴
     * @param releaseId
     * @param isPartake
     */
    public void addTakeRepliesCount(long releaseId, boolean isPartake){
        // The flag only chooses which value reaches updateTakeRepliesCount: 1 when the student
        // partakes, 0 otherwise.
        if (isPartake) {
            releaseBaseService.updateTakeRepliesCount(releaseId, ONE_NUMBER);
        } else{
            releaseBaseService.updateTakeRepliesCount(releaseId, ZERO_NUMBER);
        }

    }

    /**
     * 比较过后增加未回贴或者减少未回贴
     * @param releaseId
     * @param isPartake
     * @param commentCount
     */
    public void deleteTakeCommentCount(boolean isPartake, long releaseId, int commentCount) {
        // The mapping is the reverse of addTakeRepliesCount: partaking sends 0 and not partaking
        // sends 1, each together with commentCount.
        if(isPartake){
            releaseBaseService.deleteRedundanceCount(releaseId,ZERO_NUMBER,commentCount);
        }else {
            releaseBaseService.deleteRedundanceCount(releaseId, ONE_NUMBER,commentCount);
        }

    }

    /**
     * 添加发布以及后续操作
     *
     * @param releaseAddForm
     */
    @Transactional(readOnly = false)
    @BehaviorLog(value = OperTypeEnum.RELEASE, filterName = "discussionId")
    public void add(ReleaseAddForm releaseAddForm) {
        // One entity is built and reused for every class; each pass of the private addRelease
        // overwrites classId, groupId and notTakeCount and resets the id before saving.
        ReleaseEntity releaseEntity = releaseAddForm.toEntity();
        releaseEntity.setCreaterId(fetchUser.getCurrentUserId());

        List<Long> classIdList = releaseAddForm.getClassIds();

        for (Long classId : classIdList) {
            // A groupId of 0 makes the private addRelease use the whole class roster instead of a
            // group's members.
            addRelease(releaseAddForm, releaseEntity, classId, 0l);
        }
        //是否是千人千面的讨论  是之后要进行新增千人千面的数据
        isQuoteTemplate(releaseAddForm.getDiscussionId(),classIdList);
        // The class count written to the discussion is the size of the classIds list as given.
        update4Release(releaseAddForm, classIdList.size());

    }

    /**
     * 自由组织班级形式
     *
     * @param releaseGroupForm
     */
    @Transactional(readOnly = false)
    @BehaviorLog(value = OperTypeEnum.RELEASE, filterName = "discussionId")
    public void group4Single(ReleaseGroupForm releaseGroupForm) {
        // The teacher/panel/content relations are stored before any release is created.
        addPanelContentRel(releaseGroupForm);

        addRelease(releaseGroupForm);
        List<Long> classIdList = CollectionUtil.list();
        List<ClassGroupForm> classGroups = releaseGroupForm.getClassGroups();
        // Several groups can share one class, so class ids are deduplicated and isQuoteTemplate
        // then handles each class once.
        classGroups.stream().map(ClassGroupForm::getClassId).distinct().forEach(classIdList::add);
        //是否是千人千面的讨论  是之后要进行新增千人千面的数据
        isQuoteTemplate(releaseGroupForm.getDiscussionId(),classIdList);
    }


    /**
     * 添加后续数据
     */
    private void addRelease(ReleaseGroupForm releaseGroupForm) {
        // As in add, a single entity is reused for every class/group entry.
        ReleaseEntity releaseEntity = releaseGroupForm.toEntity();
        releaseEntity.setCreaterId(fetchUser.getCurrentUserId());

        List<ClassGroupForm> classGroups = releaseGroupForm.getClassGroups();

        for (ClassGroupForm classGroupForm : classGroups) {
            long classId = classGroupForm.getClassId();
            long groupId = classGroupForm.getGroupId();
            addRelease(releaseGroupForm, releaseEntity, classId, groupId);
        }
        // Here the discussion's class count is the number of class/group entries, not the number
        // of distinct classes.
        update4Release(releaseGroupForm, classGroups.size());
    }

    /**
     * 按班级或小组添加发布及任务
     *
     * @param release
     * @param releaseEntity
     * @param classId
     * @param groupId
     */
    private void addRelease(IRelease release, ReleaseEntity releaseEntity, long classId, long groupId) {
        List<Long> studentIds;

        // A zero group id means the release targets the whole class; any other value selects that
        // group's members.
        if (Util.isEmpty(groupId) || groupId == 0){
            studentIds = userBaseService.listStudentByClassId(classId);
        } else {
            studentIds = commonDiscussionService.getStudentsIdByGroupId(groupId);
        }

        // The not-taken count starts at the full roster size, so a class of 30 students gets 30
        // before anyone replies.
        releaseEntity.setNotTakeCount(studentIds.size());
        releaseEntity.setClassId(classId);
        releaseEntity.setGroupId(groupId);

        // add sets the id to 0 and calls preInsert, which lets the reused entity be saved as a new
        // row on every pass.
        add(releaseEntity);
        if (releaseEntity.isWriting()) {
            // Markers are saved only for writing releases, and save4MarkPerson may still skip them
            // depending on the mark type.
            save4MarkPerson(release, releaseEntity.getId(), classId);
        }
        //insert task 和 message 信息
        addBatchTask(releaseEntity, studentIds);


    }

    /**
     * 自由组织需保存老师与模块关系数据
     *
     * @param releaseGroupForm
     */
    private void addPanelContentRel(ReleaseGroupForm releaseGroupForm) {

        //自由组的班级只要一个讨论对应一个模块
        if (!releaseGroupForm.isMulti()) {
            // When the form is not multi, the first content row of the discussion becomes the
            // module of the relation.
            List<ContentEntity> contentEntities = contentBaseService.list(releaseGroupForm.getDiscussionId());
            // This check guards the get(0) on the next line against a discussion with no content.
            ExceptionUtil.checkEmpty(contentEntities, "待发布的讨论不存在内容");

            releaseGroupForm.prePanelContentRelAddForm(contentEntities.get(0).getId());
        }

        // In the multi case, the relations already on the form are stored unchanged.
        teacherPanelContentRelService.add(releaseGroupForm.getPanelContentRelList());
    }

    /**
     * 撤销重发，删除所有的附属信息
     *
     * @param releaseUndoForm
     */
    @Transactional(readOnly = false)
    public void undo(ReleaseUndoForm releaseUndoForm) {
        ExceptionUtil.checkEmpty(releaseUndoForm.getReleaseIds(), "没有选择撤销的内容");

        // Releases are deleted first so that undo4ReleaseState counts only the ones that remain.
        releaseBaseService.deleteBatch(releaseUndoForm.getReleaseIds());
        undo4ReleaseState(releaseUndoForm.getDiscussionId());

        // Messages are removed by the same release ids that were deleted.
        messageService.deleteBatch(releaseUndoForm.getReleaseIds());
    }

    public ReleaseDTO get(long releaseId) {
        // An unknown id returns null rather than a DTO.
        ReleaseEntity releaseEntity = releaseBaseService.get(releaseId);

        if (Util.isEmpty(releaseEntity)) {
            return null;
        }


        ReleaseDTO releaseDTO = ObjectToDTOUtil.toEntity(releaseEntity, ReleaseDTO.class);
        if (releaseEntity.isWriting()) {
            setMarkPerson(releaseDTO, releaseEntity);
        }
        //获取当前用户有没有权限

        releaseDTO.setManagePermissions(hasManagePermissions(releaseId, fetchUser.getCurrentUserId()));

        // The roster is read at request time from the class or the group, so the result follows
        // current membership rather than the stored notTakeCount.
        List<Long> studentIdList = releaseEntity.getGroupId() == 0 ? userBaseService.listStudentByClassId(releaseDTO.getClassId())
                : commonDiscussionService.getStudentsIdByGroupId(releaseEntity.getGroupId());
        // The difference is clamped at zero: 25 students with 27 takes gives 0, and 30 students
        // with 12 takes gives 18.
        if (studentIdList.size() - releaseDTO.getTakeCount() <= 0){
            releaseDTO.setNotTakeCount(0);
        } else {
            releaseDTO.setNotTakeCount(studentIdList.size() - releaseDTO.getTakeCount());
        }
        return releaseDTO;
    }
    /* 获取当前用户有没有管理发布权限**/
    private boolean hasManagePermissions(long id,long currentUserId) {
        // Both the release and its discussion must exist, otherwise checkEmpty is reached with an
        // empty value.
        ReleaseEntity releaseEntity = releaseBaseService.get(id);
        ExceptionUtil.checkEmpty(releaseEntity, "发布实体为空!");
        DiscussionEntity discussionEntity = discussionBaseService.get(releaseEntity.getDiscussionId());
        ExceptionUtil.checkEmpty(discussionEntity, "讨论实体为空!");
        //其他来源类型的讨论 只有创建者可以操作
        if(discussionEntity.getSourceType() != STUDENT_COMMUNITY){
            return isCurrentUser(releaseEntity.getCreaterId(), currentUserId);
        }
        //该来源类型的讨论 创建者或者本班级老师可以操作
        return isCurrentUser(releaseEntity.getCreaterId(),currentUserId)||
               teacherPermissions(releaseEntity,currentUserId);

    }

    private boolean isCurrentUser(long createrId, long currentUserId) {
        return (createrId==currentUserId);
    }

    /**
     * The user type is stored as text; isTeacher parses it to a long and compares it with TEACHER.
     */
    private final static long TEACHER = 2;
    private final static long STUDENT = 1;
    //是否是老师择保护本班的
    private boolean teacherPermissions(ReleaseEntity  releaseEntity, long currentUserId) {

        // A non-creator qualifies only if they are a teacher and also a member of the release's
        // class.
        return isTeacher(currentUserId, releaseEntity.getCreaterId()) &&
                isClassMember(releaseEntity.getClassId(), currentUserId);
    }

    //是否在本班级内
    private boolean isClassMember(long classId, long currentUserId) {
        return userBaseService.isClassMember(classId,currentUserId);
    }

    //是否是老师
    private boolean isTeacher(long currentUserId,long createId) {
        UserEntity userEntity = userBaseService.get(currentUserId);
        ExceptionUtil.checkEmpty(userEntity,"用户实体为空!");
        // Long.parseLong throws NumberFormatException if the user type is not numeric.
        return TEACHER == (Long.parseLong(userEntity.getUserType()));
    }

    /**
     * 根据discussionId 返回该讨论下所有的发布class实体集合
     */
    public List<ReleaseDTO> listClass(long discussionId) {
        // With no releases, an empty list is returned instead of null.
        List<ReleaseEntity> releaseEntities = releaseBaseService.list(discussionId);
        if (Util.isEmpty(releaseEntities)) {
            return CollectionUtil.list();
        }
        List<ReleaseDTO> releaseDTOs = CollectionUtil.list();
        for (ReleaseEntity releaseEntity : releaseEntities) {
            long classId = releaseEntity.getClassId();
            // Each release goes through get, so every entry carries the recomputed not-taken
            // count, markers and the permission flag for the current user.
            ReleaseDTO releaseDTO = get(releaseEntity.getId());
            releaseDTO.setReleaseId(releaseEntity.getId());
            releaseDTOs.add(releaseDTO);
            // The grade is looked up by class id; when none is found, the DTO stays in the list
            // without a class name.
            GradeEntity gradeEntity = gradeBaseService.get(classId);
            if (Util.isEmpty(gradeEntity)) {
                continue;
            }
            releaseDTO.setClassName(gradeEntity.getClassName());
        }
        return releaseDTOs;
    }

    /**
     * 根据discussionId ,classId 返回当前班级当前讨论所属的release信息
     */
    public ReleaseEntity getReleaseByClassId(long discussionId, long classId) {

        return releaseBaseService.getReleaseByClassId(discussionId, classId);

    }

    /**
     * 更新发布信息
     *
     * @param releaseUpdateForm
     */
    public void update(ReleaseUpdateForm releaseUpdateForm) {
        // A release time that was not appointed becomes the current time.
        if (!releaseUpdateForm.isAppoint()) {
            releaseUpdateForm.setReleaseTime(DateUtil.nowDate());
        }
        // Without settings, any end time is cleared and the close flag is set to false.
        if (!releaseUpdateForm.isSetting()) {
            releaseUpdateForm.setEndTime(null);
            releaseUpdateForm.setClose(false);
        }
        ReleaseEntity releaseEntity = releaseUpdateForm.toEntity();
        releaseEntity.preUpdate();

        releaseBaseService.update4ReleaseManager(releaseEntity);
        long releaseId = releaseEntity.getId();
        // Markers are replaced by deleting them and saving them again. If the mark type is not
        // designated-person, none are saved, so the release ends with no markers.
        markPersonBaseService.deleteByReleaseId(releaseId);
        save4MarkPerson(releaseUpdateForm, releaseId, releaseUpdateForm.getClassId());
    }

    //------------------------------------局部方法---------------------------------


    private ReleaseEntity add(ReleaseEntity releaseEntity) {
        // Resetting the id to 0 before preInsert makes every call insert a new row, even for a
        // reused entity.
        releaseEntity.setId(0);
        releaseEntity.preInsert();
        return releaseBaseService.save(releaseEntity);
    }

    /**
     * 一次性插入任务信息集合
     *
     * @param release    发布数据
     * @param studentIds 学生学号集合
     */
    public void addBatchTask(ReleaseEntity release, List<Long> studentIds) {
        // An empty roster creates neither tasks nor messages.
        if (Util.isEmpty(studentIds)) {
            return;
        }
        List<TaskEntity> taskEntities = new ArrayList<>();
        for (Long studentId : studentIds) {
            TaskEntity taskEntity = new TaskEntity(release.getClassId(),
                    studentId,
                    release.getDiscussionId(),
                    release.getId());
            // Each task takes its id from the generator, not from the database.
            taskEntity.setId(idGen.getId());
            taskEntity.preInsert();
            taskEntities.add(taskEntity);
        }
        // Tasks are saved before the per-student release messages are written.
        taskBaseService.batchSave(taskEntities);
        //批量写入消息
        messageService.batchMessageRelease(release.getId(), studentIds);
    }

    private void save4MarkPerson(IRelease release, long releaseId, long classId) {
        List<MarkPersonAddForm> markPersons = release.getMarkPersons();
        if (Util.isEmpty(markPersons)) {
            return;
        }
        // Markers are saved only for the designated-person mark type; an empty marker list has
        // already returned above.
        boolean notMarkPerson = release.getMarkType() != MarkTypeEnum.DESIGNATED_PERSON.intKey();
        if (notMarkPerson) {
            return;
        }
        List<MarkPersonEntity> markPersonEntities = CollectionUtil.list();
        for (MarkPersonAddForm markPersonAddForm : markPersons) {
            MarkPersonEntity markPersonEntity = markPersonAddForm.toEntity();
            markPersonEntity.setReleaseId(releaseId);
            markPersonEntity.setId(idGen.getId());
            markPersonEntity.preInsert();
            // The class id is stored on each marker because setMarkPerson later lists markers by
            // release and class.
            markPersonEntity.setClassId(classId);
            markPersonEntities.add(markPersonEntity);
        }
        markPersonBaseService.batchSave(markPersonEntities);
    }

    private void setMarkPerson(ReleaseDTO releaseDTO, ReleaseEntity releaseEntity) {
        // Markers are read for this release's class only.
        List<MarkPersonEntity> markPersonEntities = markPersonBaseService.list(releaseEntity.getId(), releaseEntity.getClassId());
        if (Util.isEmpty(markPersonEntities)) {
            return;
        }
        for (MarkPersonEntity markPersonEntity : markPersonEntities) {
            long userId = markPersonEntity.getUserId();
            UserEntity userEntity = userBaseService.get(userId);
            // A marker whose user cannot be found gets an empty true name rather than null.
            markPersonEntity.setTrueName(!Util.isEmpty(userEntity) ? userEntity.getTrueName() : "");
        }
        List<MarkPersonDTO> markPersonDTOs = ObjectToDTOUtil.toEntities(markPersonEntities, MarkPersonDTO.class);
        releaseDTO.setMarkPersonDTOs(markPersonDTOs);
    }

    /**
     * 发布之后 更新讨论的发布状态和关联班级个数
     * @param releaseAddForm
     * @param classCount
     */
    private void update4Release(ReleaseAddForm releaseAddForm, int classCount) {
        // The update entity carries only the id, the release flag and the class count, plus
        // whatever preUpdate sets.
        DiscussionEntity discussionEntity = new DiscussionEntity();
        discussionEntity.setId(releaseAddForm.getDiscussionId());
        discussionEntity.setRelease(true);
        discussionEntity.setClassCount(classCount);
        discussionEntity.preUpdate();

        discussionBaseService.update4Release(discussionEntity);
    }

    private void undo4ReleaseState(long discussionId) {
        // The remaining releases are listed after the deletion in undo, so three releases with one
        // undone give a class count of 2.
        List<ReleaseEntity> releaseEntities = releaseBaseService.list(discussionId);
        DiscussionEntity discussionEntity = new DiscussionEntity();
        discussionEntity.setId(discussionId);
        discussionEntity.preUpdate();
        if (Util.isEmpty(releaseEntities)) {
            // When nothing remains, the count is 0 and the release flag is not set to true.
            discussionEntity.setClassCount(0);
        } else {
            discussionEntity.setRelease(true);
            discussionEntity.setClassCount(releaseEntities.size());
        }

        discussionBaseService.update4Release(discussionEntity);
    }

    /**
     * 改变发布状态，使得学生可见
     *
     * @param releaseId
     */
    public void open(long releaseId) {

        releaseBaseService.open(releaseId);

    }

    /**
     * 改变发布状态，使得学生不可见
     *
     * @param releaseId
     */
    public void close(long releaseId) {

        releaseBaseService.close(releaseId);

    }

    /**
     * 批量保存发布实体
     *
     * @param list
     *
     */
    public void batchSave(List<ReleaseEntity> list) {
        // An empty list is rejected before reaching the batch insert.
        ExceptionUtil.checkEmpty(list, "发布实体集合不能为空");

        releaseBaseService.batchSave(list);

    }

    /**
     * 更新发布的未回贴总数量
     * @param releaseList
     */
    public void updateRedundancyNumber(List<ReleaseEntity> releaseList) {
        ExceptionUtil.checkEmpty(releaseList, "发布实体集合不能为空");

        for (ReleaseEntity entity : releaseList) {
            long releaseId = entity.getId();
            //统计userId集合
            Long groupId = entity.getGroupId();
            List<Long> studentIds;
            // The boxed group id is treated as class-wide when it is null or 0.
            if (Util.isEmpty(groupId) || groupId == 0) {
                studentIds = userBaseService.listStudentByClassId(entity.getClassId());
            } else {
                studentIds = commonDiscussionService.getStudentsIdByGroupId(groupId);
            }
            // An empty roster gives 0 as the redundancy number rather than failing.
            int numberStudent = 0;
            if ( ! Util.isEmpty(studentIds)) {
                numberStudent = studentIds.size();
            }
            // Topic and writing releases use the shared replies updater with a table name; group
            // and vote releases use dedicated updaters. Any other type is skipped.
            if (entity.getType() == DiscussionTypeEnum.TOPIC.intKey()) {
                releaseBaseService.updateRepliesRedundancyNumber(releaseId, "bd_replies", numberStudent);
                // After the counter is written, the tasks of the students who finished are marked
                // complete.
                updateStudentTaskFlag(releaseId,DiscussionTypeEnum.TOPIC.intKey());
            }
            if (entity.getType() == DiscussionTypeEnum.WRITING.intKey()) {
                releaseBaseService.updateRepliesRedundancyNumber(releaseId, "bd_opus", numberStudent);
                updateStudentTaskFlag(releaseId,DiscussionTypeEnum.WRITING.intKey());
            }
            if (entity.getType() == DiscussionTypeEnum.GROUP.intKey()) {
                releaseBaseService.updateViewpointRedundancyNumber(releaseId, numberStudent);
                updateStudentTaskFlag(releaseId,DiscussionTypeEnum.GROUP.intKey());
            }
            if (entity.getType() == DiscussionTypeEnum.VOTE.intKey()) {
                releaseBaseService.updateVoteRedundancyNumber(releaseId, numberStudent);
                updateStudentTaskFlag(releaseId,DiscussionTypeEnum.VOTE.intKey());
            }

        }

    }

    private void updateStudentTaskFlag(long releaseId,int type) {

        List<Long> studentIds = CollectionUtil.list();

        // Each type uses its own completion query; for any type that matches no branch, the list
        // stays empty and nothing is updated.
        if(type == DiscussionTypeEnum.TOPIC.intKey()){
            studentIds = stuStatisticDao.getISCompletesReplies(releaseId);
        }
        if(type == DiscussionTypeEnum.WRITING.intKey()){
            studentIds = stuStatisticDao.getISCompletesOpus(releaseId);
        }
        //小组成员都算完成
        if(type == DiscussionTypeEnum.GROUP.intKey()){
            // For group discussions, a student counts as done after posting a viewpoint or when
            // any panel they belong to reached a conclusion.
            List<Long> ids = CollectionUtil.list();
            //获取所有完成观点的小组成员
            ids = stuStatisticDao.getISCompletesViewpoint(releaseId);
            //获取所有完成结论的组
            List<Long> panelIds = stuStatisticDao.getISCompletesConclusion(releaseId);
            for (Long panelId : panelIds) {
                ids.addAll(commonGroupPanelDao.listMember(panelId));
            }
            // The union is deduplicated: viewpoints from students 1 and 2 plus panel members 2 and
            // 3 give 1, 2 and 3.
            studentIds = ids.stream().distinct().collect(Collectors.toList());

        }
        if(type == DiscussionTypeEnum.VOTE.intKey()){
            studentIds = stuStatisticDao.getISCompletesVoteResult(releaseId);
        }
        // updateIsComplete is called only when at least one student finished.
        if( ! Util.isEmpty(studentIds)){
            taskBaseService.updateIsComplete(releaseId,studentIds);
        }

    }

    private void isQuoteTemplate(long discussionId,List<Long> classIdList) {

        // Only a quote owned by the current user for this discussion triggers the per-class
        // records.
        QuoteEntity quoteEntity =  quoteBaseService.getByDiscussionId4CreaterId(discussionId,fetchUser.getCurrentUserId());
        if(!Util.isEmpty(quoteEntity))
        {
            classIdList.stream().forEach(classId ->{
                // The release is found by discussion and class, so the releases must already be
                // saved.
                ReleaseEntity releaseEntity = releaseBaseService.getReleaseEntity(discussionId,classId);
                QuoteDetailEntity quoteDetailEntity = new QuoteDetailEntity(discussionId,releaseEntity.getId(),fetchUser.getCurrentUserId(),classId);
                quoteDetailBaseService.add(quoteDetailEntity);
            });
            // The template's quote count is updated using the number of classes handled, for
            // example 3 for three classes.
            templateBaseService.updateQuoteCount(quoteEntity.getTemplateId(),classIdList.size());
        }
    }
}
