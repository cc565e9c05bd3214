/*
 * Serves teacher-side discussion work: creating class-study and class-community discussions,
 * editing them, deleting them, listing and enriching them, fetching details and copying them for
 * another user. A discussion row is saved first, and its id then keys its children. Vote
 * discussions get vote-option rows; other kinds get content rows, and every path picks one branch
 * or the other by type. Edits replace the children: all rows for the discussion are deleted and
 * the form's list is re-inserted. The only shared state is the injected services, and the current
 * user is read from fetchUser on each call.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.abutment.Enums.OperTypeEnum;
import com.weltato.discuss.annotation.BehaviorLog;
import com.weltato.discuss.dao.TeacherDiscussionDao;
import com.weltato.discuss.dto.ContentDTO;
import com.weltato.discuss.dto.DiscussionDetailDTO;
import com.weltato.discuss.dto.DiscussionIdInfoDTO;
import com.weltato.discuss.entity.ContentEntity;
import com.weltato.discuss.entity.DiscussionEntity;
import com.weltato.discuss.entity.ReleaseEntity;
import com.weltato.discuss.entity.TeacherDiscussionEntity;
import com.weltato.discuss.entity.VoteOptionEntity;
import com.weltato.discuss.enums.DiscussionSourceTypeEnum;
import com.weltato.discuss.enums.DiscussionTypeEnum;
import com.weltato.discuss.enums.ShareRangeEnum;
import com.weltato.discuss.form.QuoteIdListForm;
import com.weltato.discuss.form.discussion.ClassStudyListForm;
import com.weltato.discuss.form.discussion.ContentUpdateForm;
import com.weltato.discuss.form.discussion.DiscussionAddForm;
import com.weltato.discuss.form.discussion.DiscussionListForm;
import com.weltato.discuss.form.discussion.DiscussionSearchForm;
import com.weltato.discuss.form.discussion.DiscussionUpdateForm;
import com.weltato.discuss.form.discussion.VoteOptionAddForm;
import com.weltato.discuss.service.count.LearnSpecialCountService;
import com.weltato.discuss.util.AppendGradeUtil;
import com.weltato.discuss.util.AppendUserUtil;
import com.weltato.discuss.util.DiscussionUtil;
import com.weltato.discuss.util.ObjectToDTOUtil;
import com.weltato.user.entity.SubjectEntity;
import com.weltato.user.entity.UserEntity;
import com.weltato.user.interfaces.IFetchUser;
import com.weltato.user.service.GradeBaseService;
import com.weltato.user.service.SchoolBaseService;
import com.weltato.user.service.SubjectBaseService;
import com.weltato.user.service.UserBaseService;
import com.we.base.classes.dto.ClassDto;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.ConvertUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.Util;
import com.we.core.db.idgen.IIdGen;
import com.we.core.db.page.Page;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class TeacherDiscussionService {
    @Autowired
    private TeacherDiscussionDao teacherDiscussionDao;
    @Autowired
    private DiscussionBaseService discussionBaseService;
    @Autowired
    private ContentBaseService contentBaseService;
    @Autowired
    private VoteOptionBaseService voteOptionBaseService;
    /**
     * Supplies primary keys for the release, vote-option and content rows built here; the
     * discussion row's own id comes back from discussionBaseService.save or add.
     */
    @Autowired
    private IIdGen idGen;
    @Autowired
    private IFetchUser fetchUser;
    @Autowired
    private TeacherRecoveryService teacherRecoveryService;
    @Autowired
    private ReleaseBaseService releaseBaseService;
    @Autowired
    private SubjectBaseService subjectBaseService;
    @Autowired
    private SchoolBaseService schoolBaseService;
    @Autowired
    private UserBaseService userBaseService;
    @Autowired
    private MessageService messageService;
    @Autowired
    private LearnSpecialCountService learnSpecialCountService;
    @Autowired
    private GradeBaseService gradeBaseService;
    @Autowired
    private FileAddressService fileAddressService;
    @Autowired
    private ResourcesInterfaceService resourcesInterfaceService;
    @Autowired
    private ActivityDiscussionBaseService activityDiscussionBaseService;

    /**
     * Comma-joined subject names; isTeachEnglishAndLanguage tests each of the teacher's subject
     * names against this string with String.contains.
     */
    private static final String TEACH_SUBJECTS = "语文,英语";

    /**
     * 新增课堂讨论
     * @param discussionAddForm
     * @return
     */
    public DiscussionEntity add(DiscussionAddForm discussionAddForm) {
        // Class-study discussions are saved without a release row; only add4Community creates one.
        return addInfo(discussionAddForm,DiscussionSourceTypeEnum.CLASS_STUDY.intKey());
    }

    /**
     * 新增班级社区
     * @param discussionAddForm
     * @return
     */
    public DiscussionEntity add4Community(DiscussionAddForm discussionAddForm){
        // Sharing is forced to NO on the form before addInfo converts it, so the value is already
        // set when the entity is built.
        discussionAddForm.setSharedRange(ShareRangeEnum.NO.intKey());
        DiscussionEntity discussionEntity = addInfo(discussionAddForm,DiscussionSourceTypeEnum.STUDENT_COMMUNITY.intKey());
        // Runs after the save because the release needs the saved discussion's id and type.
        addRelease(discussionAddForm,discussionEntity);
        return discussionEntity;
    }

    private void addRelease(DiscussionAddForm discussionAddForm, DiscussionEntity discussionEntity) {
        // Links the discussion to the form's class with the form's visible range and a true flag;
        // the creator is always the current user.
        ReleaseEntity releaseEntity = new ReleaseEntity(idGen.getId(),discussionEntity.getId(),discussionAddForm.getClassId(),true,discussionAddForm.getVisibleRange());
        releaseEntity.setCreaterId(fetchUser.getCurrentUserIdWithEx());
        releaseEntity.setType(discussionEntity.getType());
        // End time is optional; only when it is present is it copied over with setting set to
        // true, otherwise both keep their defaults.
        if(!Util.isEmpty(discussionAddForm.getEndTime())){
            releaseEntity.setEndTime(discussionAddForm.getEndTime());
            releaseEntity.setSetting(true);
        }
        // Counts are filled in before the single add, so the insert writes them in one step.
        preReleaseEntity(discussionAddForm, releaseEntity);
        releaseBaseService.add(releaseEntity);
    }

    /**
     * 预发布 设置数量等
     * @param discussionAddForm
     * @param releaseEntity
     */
    private void preReleaseEntity(DiscussionAddForm discussionAddForm, ReleaseEntity releaseEntity) {
        // Only VOTE-type forms get a not-taken count; other types pass through untouched.
        boolean isVote = discussionAddForm.getType() == DiscussionTypeEnum.VOTE.intKey();
        if(isVote){
            ExceptionUtil.checkId(discussionAddForm.getClassId(),"班级");
            // The class id is checked only for votes. The not-taken count equals the class's
            // student total, e.g. 30 students gives notTakeCount 30; an empty class returns early
            // and leaves the default.
            List<Long> studentIds = userBaseService.listStudentByClassId(discussionAddForm.getClassId());
            if(Util.isEmpty(studentIds)){
                return;
            }
            releaseEntity.setNotTakeCount(studentIds.size());
        }
    }

    /**
     * 处理讨论的通用信息
     * @param discussionAddForm
     * @return
     */
    public DiscussionEntity addInfo(DiscussionAddForm discussionAddForm,int sourceType){
        // Validation runs before image conversion and any write, so a form that fails valid()
        // persists nothing.
        discussionAddForm.valid();

        //base64图片处理
        discussionAddForm = addDiscussionBase64Image(discussionAddForm);

        // The intro is derived from the form before toEntity. Owner, source type, school and
        // district then come from the current user, and mostOption comes from the form.
        DiscussionEntity discussionEntity =  discussionAddForm.setDiscussionIntro(discussionAddForm).toEntity();
        discussionEntity.setUserId(fetchUser.getCurrentUserId());
        discussionEntity.setSourceType(sourceType);
        discussionEntity.setSchoolId(fetchUser.getCurrentUser().getSchoolId());
        discussionEntity.setDistrictId(fetchUser.getCurrentUser().getDistrictId());
        discussionEntity.setMostOption(discussionAddForm.getMostOption());
        // The returned entity is kept because its id keys the children written next.
        discussionEntity = discussionBaseService.save(discussionEntity);

        // Children need the parent's id, so they can only be written after the save.
        addContent(discussionAddForm,discussionEntity.getId());
        return discussionEntity;
    }

    /**
     * 讨论信息base64处理
     * @param discussionAddForm
     * @return
     */
    private DiscussionAddForm addDiscussionBase64Image(DiscussionAddForm discussionAddForm) {
        // Null or empty contents leave the form as it is; otherwise each string is converted in
        // order, one output per input.
        List<String> contentList = discussionAddForm.getContents();
        List<String> returnList = CollectionUtil.list();

        if(Util.isEmpty(contentList)){
            return discussionAddForm;
        }

        for(String content:contentList){
            returnList.add(fileAddressService.generateBase64Image(content));
        }

        discussionAddForm.setContents(returnList);
        return discussionAddForm;
    }

    /**
     * A discussion gets either vote options or content rows, never both.
     */
    private void addContent(DiscussionAddForm discussionAddForm, long discussionId) {
        if(discussionAddForm.isVote()){
            addBatchVoteOption(discussionAddForm,discussionId);
        }else{
            addBatchContent(discussionAddForm,discussionId);
        }
    }

    /**
     * 编辑讨论信息
     * @param discussionUpdateForm
     */
    @BehaviorLog(value = OperTypeEnum.UPDATE,filterName = "id")
    public void update(DiscussionUpdateForm discussionUpdateForm) {
        // Order: validate, convert images in the content forms, update the discussion row, then
        // replace its children.
        discussionUpdateForm.valid();

        //base64图片处理
        discussionUpdateForm = discussionGenerateBase64Image(discussionUpdateForm);

        // updateIntro recomputes the intro from the form, and preUpdate stamps the update fields
        // before the write.
        DiscussionEntity discussionEntity = discussionUpdateForm.updateIntro(discussionUpdateForm).toEntity();
        discussionEntity.preUpdate();
        discussionBaseService.update(discussionEntity);
        // updateContent reloads the row, so the isCanUpdateContent check sees the stored state
        // after this update.
        updateContent(discussionUpdateForm);
    }

    /**
     * 单个讨论表单集合的base64转换
     * @param discussionUpdateForm
     */
    private DiscussionUpdateForm discussionGenerateBase64Image(DiscussionUpdateForm discussionUpdateForm) {
        // Mutates each ContentUpdateForm in place and returns the same form object.
        List<ContentUpdateForm> list = discussionUpdateForm.getContentUpdateForms();
        if(Util.isEmpty(list)){
            return discussionUpdateForm;
        }
        for(ContentUpdateForm updateForm:list){
            String content = fileAddressService.generateBase64Image(updateForm.getContent());
            updateForm.setContent(content);
        }
        return discussionUpdateForm;
    }

    private void updateContent(DiscussionUpdateForm discussionUpdateForm) {
        long discussionId = discussionUpdateForm.getId();
        // When isCanUpdateContent is false, the children stay as they are even if the form carries
        // new ones.
        DiscussionEntity discuss = discussionBaseService.get(discussionId);
        if(!discuss.isCanUpdateContent()){
            return;
        }
        // Replace strategy: delete every child row for the id, then insert the form's list. An
        // empty list therefore leaves the discussion with no children. The update form is passed
        // where a DiscussionAddForm is expected, so its vote options come from getVoteOptions.
        if(discussionUpdateForm.isVote()){
            deleteBatchVoteOption(discussionId);
            addBatchVoteOption(discussionUpdateForm,discussionId);
        }else{
            deleteBatchContent(discussionId);
            updateBatchContent(discussionUpdateForm,discussionId);
        }
    }

    /**
     * 删除讨论
     * @param discussionId
     */
    @Transactional(readOnly = false)
    public void delete(long discussionId){
        // Rejects a bad id before any write. Then the discussion is deleted, an entry is added to
        // the recovery service, and the messages tied to its releases are removed.
        ExceptionUtil.checkId(discussionId,"讨论");
        discussionBaseService.delete(discussionId);
        // All three calls run in one Spring transaction, which by default rolls back if any of
        // them throws a runtime exception.
        teacherRecoveryService.add(discussionId);
        deleteMessageBatch(discussionId);
    }

    /**
     * 是否有权限
     * @param id
     * @param currentUserId
     */
    private boolean hasPermissions(long id, long currentUserId) {
        // checkEmpty fails on a missing discussion; permission means the creator id equals the
        // given user id.
        DiscussionEntity discussionEntity = discussionBaseService.get(id);
        ExceptionUtil.checkEmpty(discussionEntity, "讨论实体为空!");
        return isCurrentTeacher(discussionEntity.getCreaterId(),currentUserId);
    }


    private boolean isCurrentTeacher(long createrId,long currentUserId){
        return createrId == currentUserId;
    }

    /**
     * 批量删除消息
     * @param discussionId
     */
    private void deleteMessageBatch(long discussionId) {
        // Release ids serve as the message keys, e.g. releases 11 and 12 give deleteBatch([11,
        // 12]); with no releases the message service is not called.
        List<ReleaseEntity> list = releaseBaseService.list(discussionId);
        List<Long> returnList = CollectionUtil.list();
        for(ReleaseEntity entity:list){
            returnList.add(entity.getId());
        }
        if(!Util.isEmpty(returnList)){
            messageService.deleteBatch(returnList);
        }
    }


    /**
     * 获取课堂讨论列表
     * @param discussionListForm
     * @return
     */
    public List<TeacherDiscussionEntity> list(DiscussionListForm discussionListForm, Page page){

        // The user is always overridden with the current user and the source with CLASS_STUDY,
        // whatever the form holds.
        DiscussionEntity discuss = discussionListForm.toEntity();
        discuss.setUserId(fetchUser.getCurrentUserIdWithEx());
        discuss.setSourceType(DiscussionSourceTypeEnum.CLASS_STUDY.intKey());

        //讨论区的讨论列表
        if(DiscussionUtil.isDiscussion(discussionListForm)){
            // The discussion-area branch returns DAO rows directly, with no class names or
            // activity info added.
            return teacherDiscussionDao.list4Discussion(discuss,page);
        }else if(discussionListForm.isClassStudy()){//专题学习下的列表,按班级分组!

            // Topic-study lists query by the form's special id and class id rather than by the
            // built entity, then class names are added.
            List<TeacherDiscussionEntity> list = teacherDiscussionDao.getDiscussion4Special(discussionListForm.getSpecialId(),discussionListForm.getClassId(),page);

            list = AppendGradeUtil.appendClassName(list,gradeBaseService);
            return list;
        }

        // The default path marks each row with any activity it belongs to.
        List<TeacherDiscussionEntity> list = teacherDiscussionDao.list(discuss,page);
        //活动信息的填充
        CheckActivity(list);
        return list;
    }

    /**
     * 课堂讨论加入活动判断
     * @param list
     * @return
     */
    private void CheckActivity(List<TeacherDiscussionEntity> list) {
        // One getActivityInfo call per row. A non-empty map sets activity to 1 and the category
        // name from its "name" entry; an empty one leaves the defaults.
        for(TeacherDiscussionEntity teacherDiscussionEntity : list){
            Map<String,Object> activityInfo = activityDiscussionBaseService.getActivityInfo(teacherDiscussionEntity.getId());

            if(!Util.isEmpty(activityInfo)) {
                teacherDiscussionEntity.setActivity(1);
                teacherDiscussionEntity.setActivityCategoryName(activityInfo.get("name").toString());
            }
        }
    }

    /**
     * 获取课堂讨论列表
     * @param discussionListForm
     * @return TeacherDiscussionEntity
     */
    public List<TeacherDiscussionEntity> list4release(DiscussionListForm discussionListForm, Page page){

        // Uses the same user and source filters as list, but returns release rows; each gets its
        // class name and then its activity info.
        DiscussionEntity discuss = discussionListForm.toEntity();
        discuss.setUserId(fetchUser.getCurrentUserIdWithEx());
        discuss.setSourceType(DiscussionSourceTypeEnum.CLASS_STUDY.intKey());

        List<TeacherDiscussionEntity> list = teacherDiscussionDao.list4release(discuss,page);

        getClassName(list);

        CheckActivity(list);

        return list;
    }

    /**
     * 获取讨论的班级名称,老师查询讨论列表时用到
     * @param list
     * @return
     */
    private void getClassName(List<TeacherDiscussionEntity> list) {
        list.stream().forEach(p->{
            // One getClassDto lookup per row, using that row's classId.
            ClassDto classDto = gradeBaseService.getClassDto(p.getClassId());

            p.setClassName(classDto.getName());
        });
    }

    /**
     * 获取课堂讨论实体详情包括子表
     * @param discussionId
     * @return
     */
    public DiscussionDetailDTO get(long discussionId,boolean isQuote){
        // The id is checked and the entity must exist before the quote count is touched.
        ExceptionUtil.checkId(discussionId,"讨论");
        DiscussionEntity discussionEntity = discussionBaseService.get(discussionId);
        ExceptionUtil.checkEmpty(discussionEntity,"讨论信息不存在");
        if(isQuote){
            // The increment goes by id only, so the DTO below is built from the entity as read
            // before this increment.
            updateQuoteCount(discussionId);
        }
        // Copies the entity's fields, then attaches vote options or content rows according to its
        // type.
        DiscussionDetailDTO discussionDetailDTO = ObjectToDTOUtil.toEntity(discussionEntity,DiscussionDetailDTO.class);

        return discussionDetailDTO.setContentDTOs(getDiscussionContent(discussionEntity));
    }

    /**
     * 更新引用次数
     * @param discussionId
     */
    private void updateQuoteCount(long discussionId) {
        discussionBaseService.updateQuoteCount(discussionId);
    }

    /**
     * 获取课堂讨论实体详情包括子表
     * @param discussionId
     * @return
     */
    public DiscussionDetailDTO get(long discussionId){
        // Same lookup as get(id, isQuote) but never changes the quote count.
        ExceptionUtil.checkId(discussionId,"讨论");
        DiscussionEntity discussionEntity = discussionBaseService.get(discussionId);
        ExceptionUtil.checkEmpty(discussionEntity,"讨论信息不存在");

        DiscussionDetailDTO discussionDetailDTO = ObjectToDTOUtil.toEntity(discussionEntity,DiscussionDetailDTO.class);
        return discussionDetailDTO.setContentDTOs(getDiscussionContent(discussionEntity));
    }

    /**
     * 获取未发布的详情
     * @param discussionId
     * @return
     */
    public DiscussionDetailDTO detailUnpublished4Phone(long discussionId){
        DiscussionDetailDTO discussionDetailDTO = get(discussionId);
        // Only the intro is altered: it is turned into a string with obj2str and then passed
        // through replaceResourcesPath.
        discussionDetailDTO.setIntro(resourcesInterfaceService.replaceResourcesPath(ConvertUtil.obj2str(discussionDetailDTO.getIntro())));
        return discussionDetailDTO;
    }

    /**
     * 获取课堂讨论实体详情包括子表
     * @param discussionId
     * @return
     */
    public DiscussionDetailDTO get4Phone(long discussionId) {
        DiscussionDetailDTO discussionDetailDTO = get(discussionId);
        if (Util.isEmpty(discussionDetailDTO)) {
            return discussionDetailDTO;
        }

        // The subject name is filled in only when the subject lookup returns something; otherwise
        // the DTO is returned as fetched.
        SubjectEntity subjectEntity = subjectBaseService.get(discussionDetailDTO.getSubjectId());
        if (Util.isEmpty(subjectEntity)) {
            return discussionDetailDTO;
        }

        return discussionDetailDTO.setSubjectName(subjectEntity.getName());
    }

    /**
     * 搜索讨论接口
     * @param discussionSearchForm
     * @param page
     * @return
     */
    public List<Map<String,Object>> list4Search(DiscussionSearchForm discussionSearchForm, Page page){

        // Every result map is enriched with user, grade and school information before it is
        // returned.
        return addParameter(teacherDiscussionDao.list4Search(discussionSearchForm,page));
    }

    /**
     * 获取课堂学习的讨论列表并填充用户信息
     * @param classStudyListForm
     * @return
     */
    public List<Map<String,Object>> list4ClassStudy(ClassStudyListForm classStudyListForm, Page page){
        // Forces the source type to CLASS_STUDY on the form's entity, then appends user fields to
        // each result map.
        return AppendUserUtil.append(teacherDiscussionDao.list4ClassStudy(
                classStudyListForm.toEntity().setSourceType(DiscussionSourceTypeEnum.CLASS_STUDY.intKey()),page),userBaseService);
    }

    /**
     * 查询当前老师是否教语文英语
     * @return
     */
    public boolean isTeachEnglishAndLanguage(){
        // No subjects gives false; the first subject whose name is found in TEACH_SUBJECTS gives
        // true.
        List<SubjectEntity> list4Teacher = subjectBaseService.list4Teacher(fetchUser.getCurrentUserIdWithEx());
        if(Util.isEmpty(list4Teacher))
            return false;
        for(SubjectEntity subjectEntity:list4Teacher){
            if(TEACH_SUBJECTS.contains(subjectEntity.getName())){
                return true;
            }
        }
        return false;
    }


    /**
     * 添加分支选项
     * @param discussionAddForm
     * @return
     */
    private void addBatchVoteOption(DiscussionAddForm discussionAddForm,long discussionId){
        // An empty list inserts nothing. Each option is stamped with the discussion id, a fresh id
        // and preInsert, then all are written in one addBatch.
        List<VoteOptionAddForm> voteOptionAddForms = discussionAddForm.getVoteOptions();
        if(Util.isEmpty(voteOptionAddForms)){
            return;
        }

        List<VoteOptionEntity> voteOptionEntities = CollectionUtil.list();
        for(VoteOptionAddForm voteOptionAddForm:voteOptionAddForms){
            voteOptionAddForm.setDiscussionId(discussionId);

            VoteOptionEntity voteOptionEntity = voteOptionAddForm.toEntity();
            voteOptionEntity.setId(idGen.getId());
            voteOptionEntity.preInsert();
            voteOptionEntities.add(voteOptionEntity);
        }
        voteOptionBaseService.addBatch(voteOptionEntities);

    }

    /**
     * 添加分支的讨论内容
     * @param discussionAddForm
     * @return
     */
    private void addBatchContent(DiscussionAddForm discussionAddForm,long discussionId){
        // Each string becomes one content row with a fresh id, and all rows are saved in one
        // batch.
        List<String> contentAddForms = discussionAddForm.getContents();
        if(Util.isEmpty(contentAddForms)){
            return;
        }
        List<ContentEntity> contentEntitys = CollectionUtil.list();
        for(String content:contentAddForms){
            ContentEntity contentEntity = new ContentEntity();
            contentEntity.setId(idGen.getId());
            contentEntity.setDiscussionId(discussionId);
            contentEntity.setContent(content);
            contentEntity.preInsert();
            contentEntitys.add(contentEntity);
        }
        contentBaseService.batchSave(contentEntitys);
    }

    /**
     * 课堂讨论添加分支
     * @param discussionUpdateForm
     * @return
     */
    private void updateBatchContent(DiscussionUpdateForm discussionUpdateForm,long discussionId){
        // Ids below 1 get a fresh one and others are kept, e.g. ids [5, 0] keep 5 and replace 0.
        // Because deleteBatchContent removed the old rows first, kept ids are inserted again,
        // hence preInsert.
        List<ContentUpdateForm> contentUpdateForms = discussionUpdateForm.getContentUpdateForms();
        if(Util.isEmpty(contentUpdateForms)){
            return;
        }
        List<ContentEntity> contentEntitys = CollectionUtil.list();
        for(ContentUpdateForm contentUpdateForm:contentUpdateForms){
            ContentEntity contentEntity = contentUpdateForm.toEntity();
            //如果没有，就加一个
            contentEntity.setId(contentEntity.getId()<1?idGen.getId():contentEntity.getId());
            contentEntity.setDiscussionId(discussionId);
            contentEntity.preInsert();
            contentEntitys.add(contentEntity);
        }
        contentBaseService.batchSave(contentEntitys);
    }

    /**
     * 删除分支选项
     * @param id
     */
    private void deleteBatchVoteOption(long id){
        // Removes every vote option of the discussion, ahead of re-insertion on edit.
        voteOptionBaseService.deleteByDiscussionId(id);
    }

    /**
     * 删除分支的讨论内容
     * @param id
     */
    private void deleteBatchContent(long id){
        // Removes every content row of the discussion, ahead of re-insertion on edit.
        contentBaseService.deleteByDiscussionId(id);
    }

    /**
     * 根据不同类型的讨论获取不同的子属性
     * @param discussionEntity
     * @return
     */
    private List<ContentDTO> getDiscussionContent(DiscussionEntity discussionEntity){
        long discussionId = discussionEntity.getId();
        // Vote discussions return their options mapped to ContentDTO; every other type returns its
        // content rows.
        if(discussionEntity.isVote()){
            return ObjectToDTOUtil.toEntities(voteOptionBaseService.list(discussionId),ContentDTO.class);
        }
        return ObjectToDTOUtil.toEntities(contentBaseService.list(discussionId),ContentDTO.class);
    }

    /**
     * 集合遍历填充
     * @param list
     * @return
     */
    private List<Map<String,Object>> addParameter(List<Map<String,Object>> list){
        // Each map goes through user, grade and school enrichment in that order; the list handed
        // back is the input list.
        for(Map<String,Object> map:list){
            map = AppendUserUtil.append(map,userBaseService);

            map = AppendGradeUtil.append(map,gradeBaseService);

            setSchoolName(map);
        }
            return list;
    }

    /**
     * 设置参与活动的人数
     * @param teacherDiscussionEntity
     * @return
     */
    private TeacherDiscussionEntity setActivityNumber(TeacherDiscussionEntity teacherDiscussionEntity) {
        int type = teacherDiscussionEntity.getType();
        int activityNumber = 0;
        // STYDU_SUBJECT discussions are counted by learnSpecialCountService; every other type is
        // counted by the DAO.
        if(type == DiscussionTypeEnum.STYDU_SUBJECT.intKey()){
            activityNumber = learnSpecialCountService.getActivityNumber(teacherDiscussionEntity.getId());
        }else{
            activityNumber = teacherDiscussionDao.getActivityNumber(teacherDiscussionEntity.getId());
        }
        teacherDiscussionEntity.setActivityNumber(activityNumber);
        return teacherDiscussionEntity;
    }


    /**
     * 通过学校id获取学校名称
     * @param map
     * @return
     */
    public  Map<String,Object> setSchoolName(Map<String,Object> map){
        // Without a schoolId the map is unchanged; otherwise schoolName is looked up from the id,
        // converted with obj2long.
        if (Util.isEmpty(map.get("schoolId"))) {
            return map;
        }
        map.put("schoolName",schoolBaseService.getName(ConvertUtil.obj2long(map.get("schoolId"))));
        return map;
    }

    /**
     * 设置显示的班级名称
     * @return
     */
    private TeacherDiscussionEntity setClassName(TeacherDiscussionEntity teacherDiscussionEntity){
        String classIds = teacherDiscussionEntity.getClassIds();
        if(Util.isEmpty(classIds)){
            return teacherDiscussionEntity;
        }

        // Several ids give names each followed by a comma, e.g. "3,7" becomes "A,B,"; a single id
        // gives the bare name. Each part must parse as a long.
        String[] classId = classIds.split(",");
        int length = classId.length;
        String className = "";
        if(length>1){
            StringBuilder sb = new StringBuilder();
            for(int i=0;i<length;i++){
                className = userBaseService.getClassNameByClassId(Long.parseLong(classId[i]));

                sb.append(className).append(",");
            }
            teacherDiscussionEntity.setClassName(sb.toString());
        }else{
            className = userBaseService.getClassNameByClassId(Long.parseLong(teacherDiscussionEntity.getClassIds()));
            teacherDiscussionEntity.setClassName(className);
        }

        return teacherDiscussionEntity;
    }


    /**
     * 根据讨论集合批量保存
     * @param list
     */
    public void batchSave(List<DiscussionEntity> list) {
        // An empty list is rejected before it reaches the base service.
        ExceptionUtil.checkEmpty(list, "讨论集合不能为空");
        discussionBaseService.batchSave(list);
    }

    /**
     * 根据讨论集合批量更新班级分组数
     * @param list
     */
    public void updateClassNumber(List<Long> list) {
        // An empty id list is rejected before the class-group counts are updated.
        ExceptionUtil.checkEmpty(list, "讨论ID集合不存在");
        discussionBaseService.updateClassNumber(list);
    }

    /**
     * 引用讨论信息，直接新建一条信息
     * @param quoteIdListForm
     * @return
     */
    public List<DiscussionIdInfoDTO> quote4Discussion(QuoteIdListForm quoteIdListForm) {
        // Needs both a user and source ids. Each source discussion is copied into a new one owned
        // by that user, and old/new id pairs are returned.
        ExceptionUtil.checkEmpty(quoteIdListForm.getUserId(), "用户为空");
        ExceptionUtil.checkEmpty(quoteIdListForm.getIds(), "引用的讨论为空");
        List<DiscussionIdInfoDTO> discussionIdInfoDTOList = CollectionUtil.list();
        UserEntity userEntity = userBaseService.get(quoteIdListForm.getUserId());
        // The loaded entities are changed in place and inserted as the copies, so each old id is
        // recorded before anything is altered.
        List<DiscussionEntity> discussionEntityList = discussionBaseService.list4Discuss(quoteIdListForm.getIds());
        discussionEntityList.stream().forEach(discussionEntity -> {
            DiscussionIdInfoDTO idInfoDTO = new DiscussionIdInfoDTO();
            idInfoDTO.setOldId(discussionEntity.getId());
            // The source's quote count is raised once per copy made.
            discussionBaseService.updateQuoteCount(discussionEntity.getId());
            discussionEntity.setUserId(userEntity.getId());
            discussionEntity.setCreaterId(userEntity.getId());

            discussionEntity.setSchoolId(userEntity.getSchoolId());
            discussionEntity.setDistrictId(userEntity.getDistrictId());

            // A copy starts with zero classes, zero quotes and no release.
            discussionEntity.setClassCount(0);
            discussionEntity.setQuoteCount(0);
            discussionEntity.setRelease(false);

            discussionEntity.preInsert();

            // add returns the copy's id, which keys all the copied children below.
            long newId = discussionBaseService.add(discussionEntity);

            // VOTE and LAUNCHVOTE copies duplicate the source's options, giving each a new id,
            // creator and discussion id; a source with no options gets none.
            if (discussionEntity.getType() == DiscussionTypeEnum.VOTE.intKey()||discussionEntity.getType()==DiscussionTypeEnum.LAUNCHVOTE.intKey()) {
                List<VoteOptionEntity> voteOptionEntities = voteOptionBaseService.list(idInfoDTO.getOldId());
                if(!Util.isEmpty(voteOptionEntities)) {
                    voteOptionEntities.stream().forEach(voteOptionEntity -> {
                        voteOptionEntity.setId(idGen.getId());
                        voteOptionEntity.setCreaterId(userEntity.getId());
                        voteOptionEntity.setDiscussionId(newId);
                        voteOptionEntity.preInsert();
                    });
                    voteOptionBaseService.addBatch(voteOptionEntities);
                }
            }else{
                // Any other type gets exactly one content row holding the copy's intro, however
                // many content rows the source had.
                ContentEntity contentEntity = new ContentEntity();
                contentEntity.setDiscussionId(newId);
                contentEntity.setContent(discussionEntity.getIntro());
                contentBaseService.save(contentEntity);
            }

            // One entry per copied discussion, pairing the source id with the new id.
            idInfoDTO.setNewId(newId);
            discussionIdInfoDTOList.add(idInfoDTO);

        });
        return discussionIdInfoDTOList;
    }
}
