/*
 * Manages activities and the teacher discussions created from them, and reads the student replies
 * those discussions collect for statistics, rankings, lists and spreadsheet exports. Release
 * happens in two stages. First, releaseBatch, newUserAdd and insertRelation create a discussion,
 * its content row and an activity-discussion relation for a teacher. Later, the releaseToClassWith
 * methods publish an existing teacher discussion to that teacher's classes in the activity's term,
 * and write a release record so each teacher is published only once. The read methods fetch rows
 * as maps from the base services and then add names, titles and class names from the user,
 * discussion and organization services. Likes, recommendations and joins are rows whose like flag
 * or delete mark is switched rather than removed.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.entity.ActivityDiscussionEntity;
import com.weltato.discuss.entity.ActivityEntity;
import com.weltato.discuss.entity.ActivityReleaseRecordEntity;
import com.weltato.discuss.entity.AppraiseEntity;
import com.weltato.discuss.entity.ClazzEntity;
import com.weltato.discuss.entity.ContentEntity;
import com.weltato.discuss.entity.DiscussionEntity;
import com.weltato.discuss.entity.JoinAwardEntity;
import com.weltato.discuss.entity.JoinEntity;
import com.weltato.discuss.entity.LikeEntity;
import com.weltato.discuss.entity.RecommendEntity;
import com.weltato.discuss.entity.ReleaseEntity;
import com.weltato.discuss.entity.RepliesDetailEntity;
import com.weltato.discuss.entity.RepliesEntity;
import com.weltato.discuss.entity.SchoolRankingEntity;
import com.weltato.discuss.entity.SchoolSubjectRankingEntity;
import com.weltato.discuss.entity.SingleSchoolEntity;
import com.weltato.discuss.enums.AwardTypeEnum;
import com.weltato.discuss.enums.DiscussionSourceTypeEnum;
import com.weltato.discuss.enums.Prize1TypeEnum;
import com.weltato.discuss.enums.Prize2TypeEnum;
import com.weltato.discuss.enums.ShareRangeEnum;
import com.weltato.discuss.enums.VisibleRangeEnum;
import com.weltato.discuss.form.activity.ActivityAddForm;
import com.weltato.discuss.form.activity.ActivityReleaseForm;
import com.weltato.discuss.form.activity.ActivityReleaseRecordAddParam;
import com.weltato.discuss.form.activity.ActivityUpdateForm;
import com.weltato.discuss.form.activity.JoinAwardListForm;
import com.weltato.discuss.form.activity.RepliesListForm;
import com.weltato.discuss.form.discussion.ReleaseAddForm;
import com.weltato.discuss.form.joinAward.JoinAwardForm;
import com.weltato.discuss.util.AppendUserUtil;
import com.weltato.user.entity.SubjectEntity;
import com.weltato.user.entity.UserEntity;
import com.weltato.user.interfaces.IFetchUser;
import com.weltato.user.service.SubjectBaseService;
import com.weltato.user.service.UserBaseService;
import com.we.base.classes.dto.ClassDto;
import com.we.base.classes.param.ClassOrganizationIdParam;
import com.we.base.classes.service.IClassBaseService;
import com.we.base.common.enums.ProductTypeEnum;
import com.we.base.common.enums.RelationTypeEnum;
import com.we.base.common.enums.RoleTypeEnum;
import com.we.base.common.service.ObjectIdParam;
import com.we.base.organization.dto.OrganizationDto;
import com.we.base.organization.service.IOrganizationBaseService;
import com.we.base.relation.dto.RelationDto;
import com.we.base.relation.param.unilateral.ObjectIdListExtendParam;
import com.we.base.relation.service.IRelationUnilateralBaseService;
import com.we.base.term.dto.TermDto;
import com.we.base.term.service.ITermBaseService;
import com.we.base.user.dto.UserDto;
import com.we.base.user.param.UserGetByNameParam;
import com.we.base.user.service.IUserBaseService;
import com.we.biz.user.dto.SchoolInfoDto;
import com.we.biz.user.dto.UserInfoDto;
import com.we.biz.user.dto.UserOrganizationDto;
import com.we.biz.user.param.UserScopeTermSubjectParam;
import com.we.biz.user.service.IUserClassService;
import com.we.biz.user.service.IUserDetailService;
import com.we.biz.user.service.IUserOrganizationService;
import com.we.biz.user.service.IUserScopeService;
import com.we.core.common.util.ArrayUtil;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.DateUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.MapUtil;
import com.we.core.common.util.Util;
import com.we.core.db.idgen.IIdGen;
import com.we.core.db.page.Page;
import com.we.core.db.util.BeanTransferUtil;
import com.we.core.web.util.JxlExcelParseUtil;
import com.we.sso.client.dto.CurrentUserDto;
import com.we.sso.client.util.SessionLocal;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.CellRangeAddress;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

/**
 * Spring service whose only fields are the injected services below; it keeps no data of its own
 * between calls, and every read and write goes through those services.
 */
@Service
public class ActivityService {

    /**
     * Supplies the ids for the discussion, content, relation and award rows this class builds
     * itself before inserting them.
     */
    @Autowired
    private IIdGen idGen;
    /**
     * Gives the logged-in user's id, used as creator on new activities and awards and as the
     * acting user in recommend, join and getByUserName.
     */
    @Autowired
    private IFetchUser fetchUser;
    @Autowired
    private ITermBaseService termService;
    @Autowired
    private IUserBaseService userService;
    @Autowired
    private IClassBaseService classService;
    @Autowired
    private UserBaseService userBaseService;
    @Autowired
    private LikeBaseService likeBaseService;
    @Autowired
    private TaskBaseService taskBaseService;
    @Autowired
    private JoinBaseService joinBaseService;
    @Autowired
    private IUserScopeService userScopeService;
    @Autowired
    private IUserClassService userClassService;
    @Autowired
    private CommentaryService commentaryService;
    @Autowired
    private IUserDetailService userDetailService;
    @Autowired
    private ContentBaseService contentBaseService;
    @Autowired
    private ReleaseBaseService releaseBaseService;
    @Autowired
    private SubjectBaseService subjectBaseService;
    @Autowired
    private FileAddressService fileAddressService;
    @Autowired
    private RepliesBaseService repliesBaseService;
    @Autowired
    private MessageBaseService messageBaseService;
    @Autowired
    private AppraiseBaseService appraiseBaseService;
    @Autowired
    private ActivityBaseService activityBaseService;
    @Autowired
    private RecommendBaseService recommendBaseService;
    @Autowired
    private DiscussionBaseService discussionBaseService;
    @Autowired
    private IOrganizationBaseService organizationService;
    @Autowired
    private ActivityTypeBaseService activityTypeBaseService;
    @Autowired
    private IUserOrganizationService userOrganizationService;
    @Autowired
    private ActivityDiscussionBaseService activityDiscussionBaseService;
    @Autowired
    private ReleaseViewService releaseViewService;
    @Autowired
    private IRelationUnilateralBaseService relationUnilateralBaseService;
    @Autowired
    private TeacherGradeService teacherGradeService;
    /**
     * Holds one record per activity and teacher once releaseToClass has run for that pair; finding
     * such a record is what makes releaseToClass skip a teacher.
     */
    @Autowired
    private ActivityReleaseRecordBaseService activityReleaseRecordBaseService;

    /**
     * 
     * <pre>
     * 创建单个活动信息 
     *   
     * </pre>
     *
     * @param activityAddForm
     * @return
     *
     */
    public boolean addActivity(ActivityAddForm activityAddForm) {
        // The form supplies the editable fields; the lines below fix the rest, so a new activity
        // starts undeleted, unreleased, under app id 0 and owned by the current user.
        ActivityEntity activity = activityAddForm.toEntity();
        activity.setAppId(0L);
        activity.setDeleteMark(false);
        activity.setRelease(false);
        activity.setCreaterId(this.fetchUser.getCurrentUserId());
        // The intro passes through generateBase64Image before saving, the same conversion update
        // applies, so stored intros always hold the converted form.
        activity.setIntro(fileAddressService.generateBase64Image(activity.getIntro()));
        // Success is judged only by whether add returns a non-empty value; the stored entity
        // itself is not handed back to the caller.
        if (Util.isEmpty(activityBaseService.add(activity))) {
            return false;
        }
        return true;
    }

    /**
     * 
     * <pre>
     * 获取单个创建人的活动列表
     *   
     * </pre>
     *
     * @param activityCategoryId	活动类型
     * @return
     *
     */
    public List<Map<String, Object>> activityList(long activityCategoryId) {

        List<Map<String, Object>> activities = CollectionUtil.list();
        Long userId = this.fetchUser.getCurrentUserId();
        // Only activities created by the current user in the given category come back; the empty
        // list made above is simply replaced by this result.
        activities = activityBaseService.listByCreaterId(userId, activityCategoryId);

        if (Util.isEmpty(activities)) {
            return activities;
        }

        // Each row must hold a long activityTypeId; the type is fetched with one call per row and
        // its name is added under the key activityType.
        activities.stream().forEach(activity -> {
            long activityTypeId = (long) activity.get("activityTypeId");
            activity.put("activityType", activityTypeBaseService.get(activityTypeId).getName());
        });
        return activities;
    }

    /**
     * 获取活动列表
     * @param activityCategoryId
     * @return
     */
    public List<Map<String, Object>> activityListByCategoryId(long activityCategoryId) {
        List<Map<String, Object>> activities = CollectionUtil.list();
        // Same enrichment as activityList, but over every activity in the category regardless of
        // creator.
        activities = activityBaseService.list(activityCategoryId);
        if (Util.isEmpty(activities)) {
            return activities;
        }
        activities.stream().forEach(activity -> {
            long activityTypeId = (long) activity.get("activityTypeId");
            activity.put("activityType", activityTypeBaseService.get(activityTypeId).getName());
        });
        return activities;
    }

    /**
     * 
     * <pre>
     * 批量发布活动 
     *   
     * </pre>
     *
     * @param activityId	活动Id
     * @param areaCode	地区code
     * @return
     *
     */
    @Transactional

    public boolean releaseBatch(long activityId, String areaCode) {

        // An empty areaCode stops here with an exception before anything is written.
        ExceptionUtil.checkEmpty(areaCode, "areaCode为空");
        // Pieces are used as they are, without trimming, and reach Long.valueOf when a
        // discussion's district id is set, so each must be plain digits: "a,b" style input works
        // only with numeric parts, and a part like " 2" with a leading space fails.
        String[] split = areaCode.split(",");
        // Areas are handled one after another inside the single transaction of releaseBatch, so a
        // runtime exception in a later area also rolls back the rows written for earlier areas.
        for (int i = 0; i < split.length; i++) {
            releaseWithAreaCode(activityId, split[i]);
        }

        return true;
    }

    /**
     * 
     * <pre>
     * 活动分区发布 
     *   
     * </pre>
     *
     * @param activityId	活动Id
     * @param areaCode		地区code
     * @return
     *
     */
    private boolean releaseWithAreaCode(long activityId, String areaCode) {

        // The activity is loaded so that its term and subject decide which teachers are served.
        ExceptionUtil.checkId(activityId, "活动Id为空");
        ActivityEntity activityEntity = activityBaseService.get(activityId);

        // Teachers are found by the activity's term and subject within this one area code; each
        // result pairs a teacher id with the school used as the discussion's school.
        List<UserOrganizationDto> teacherList = userScopeService
                .findTeacherByTermSubjectScope(new UserScopeTermSubjectParam(activityEntity.getTermId(),
                        activityEntity.getSubjectId(), areaCode));

        // This only creates the discussions and relations; publishing them to classes is left to
        // the releaseToClassWith methods, which need these relations to exist.
        releaseActivity(activityEntity, teacherList, areaCode);
        return true;
    }

    /**
     * 
     * <pre>
     * 地区发布活动
     *   
     * </pre>
     *
     * @param activityId	活动id
     * @param schoolIds		学校id列表
     * @return
     *
     */
    public boolean releaseToClassWithSchoolIds(long activityId, List<Long> schoolIds) {
        // The activity is loaded before schoolIds is checked, so an empty list still costs one
        // lookup and then returns false.
        ExceptionUtil.checkId(activityId, "活动Id为空");
        ActivityEntity activityEntity = activityBaseService.get(activityId);
        // Declared once for all schools, so this list keeps growing across the iterations of the
        // loop below instead of starting empty for each school.
        List<UserOrganizationDto> teacherList = CollectionUtil.list();
        if (Util.isEmpty(schoolIds)) {
            return false;
        }

        for (int i = 0; i < schoolIds.size(); i++) {
            long schoolId = schoolIds.get(i);

            // Lists the users tied to this school through the organization relation; a school with
            // none is skipped.
            List<UserOrganizationDto> organizationDtoList = userOrganizationService
                    .list4relation(new ObjectIdParam(schoolId, RelationTypeEnum.ORGANIZATION.intKey(),
                            2, ProductTypeEnum.USER_ORGANIZATION.intKey()));

            if (!Util.isEmpty(organizationDtoList)) {
                //获取学校用户id集合
                List<Long> userIds = organizationDtoList.stream().map(dto -> dto.getUserId())
                        .collect(Collectors.toList());

                //判断是否为老师
                List<RelationDto> relationDtoList = relationUnilateralBaseService
                        .listIdsExtend(new ObjectIdListExtendParam(userIds, RelationTypeEnum.USER.intKey(),
                                1, ProductTypeEnum.USER_ROLE.intKey(), "", "", 0L, 0L));

                // Each relation links a user to a role; only users whose role id equals the
                // teacher role key are added, paired with the current school. Example: users 5 and
                // 6 with roles teacher and student add only (5, this school).
                relationDtoList.stream().forEach(relationDto -> {
                    if (relationDto.getSlaveId() == RoleTypeEnum.TEACHER.intKey()) {
                        teacherList.add(new UserOrganizationDto(relationDto.getMasterId(), schoolId));
                    }

                });

                // Because teacherList is never cleared, a later school's pass also includes the
                // earlier schools' teachers; the release record check inside releaseToClass makes
                // those repeat calls return without publishing again.
                if (!Util.isEmpty(teacherList)) {
                    //多线程
                    teacherList.sort(Comparator.comparing(UserOrganizationDto::getUserId));
                    teacherList.parallelStream().forEach(teacher -> releaseToClass(activityEntity, teacher));
                }

            }

        }

        // True is returned once schoolIds was non-empty, whether or not any teacher was actually
        // published.
        return true;
    }

    /**
     * 
     * <pre>
     * 老师发布活动
     *   
     * </pre>
     *
     * @param activityId	活动Id
     * @param teacherIds	老师Id列表
     * @return
     *
     */
    public boolean releaseToClassWithTeacherIds(long activityId, List<Long> teacherIds) {
        ExceptionUtil.checkId(activityId, "活动Id为空");
        ActivityEntity activityEntity = activityBaseService.get(activityId);

        // An empty teacher list returns false; the activity was already loaded above.
        if (Util.isEmpty(teacherIds)) {
            return false;
        }
        List<UserOrganizationDto> teacherList = CollectionUtil.list();
        for (int i = 0; i < teacherIds.size(); i++) {
            long teacherId = teacherIds.get(i);

            // A teacher for whom no school is found is dropped, because the school id is needed to
            // build the pair.
            SchoolInfoDto schoolByUserId = userOrganizationService.getSchoolByUserId(teacherId);
            if (!Util.isEmpty(schoolByUserId)) {
                teacherList.add(new UserOrganizationDto(teacherId, schoolByUserId.getId()));
            }

        }
        // Unlike the school-based variant, teachers here are published one at a time in ascending
        // id order on the calling thread.
        teacherList.sort(Comparator.comparing(UserOrganizationDto::getUserId));
        for (UserOrganizationDto teacher : teacherList) {
            releaseToClass(activityEntity, teacher);
        }
        return true;
    }

    /**
     * 发布方法 给单个老师发布活动；已发布过的不发布，没有发布但没有活动讨论条件的也不发布。
     *
     * @param activityEntity 活动对象
     * @param teacher 老师对象
     */
    private void releaseToClass(ActivityEntity activityEntity, UserOrganizationDto teacher) {

        // First guard: the teacher must already have a discussion for this activity, created by
        // releaseActivity, newUserAdd or insertRelation; without one nothing happens.
        ActivityDiscussionEntity activityDiscussionEntity = activityDiscussionBaseService
                .getByActivityIdCreaterId(activityEntity.getId(), teacher.getUserId());
        if (Util.isEmpty(activityDiscussionEntity)) {
            return;
        }

        // Second guard: the linked discussion row must still exist.
        DiscussionEntity discussionEntity = discussionBaseService.get(activityDiscussionEntity.getDiscussionId());

        if (Util.isEmpty(discussionEntity)) {
            return;
        }

        // Third guard: a release record for this activity and teacher means the teacher was
        // handled before, so nothing more is done.
        ActivityReleaseRecordEntity byActivityId = activityReleaseRecordBaseService
                .getByActivityId(activityEntity.getId(), teacher.getUserId());
        if (Util.isEmpty(byActivityId)) {
            // Publishes the discussion to the teacher's classes; this call may find no eligible
            // classes and return without publishing anything.
            releaseToClass(activityDiscussionEntity.getDiscussionId(), teacher.getUserId(), activityEntity);
            //添加记录表
            ActivityReleaseRecordAddParam activityReleaseRecordAddParam = new ActivityReleaseRecordAddParam();
            activityReleaseRecordAddParam.setActivityId(activityEntity.getId());
            activityReleaseRecordAddParam.setTeacherId(teacher.getUserId());
            activityReleaseRecordBaseService
                    .add(BeanTransferUtil.toObject(activityReleaseRecordAddParam, ActivityReleaseRecordEntity.class));
        }

    }

    /**
     * 
     * <pre>
     * 活动发布
     *   
     * </pre>
     *
     * @param activityEntity
     * @param teacherList
     * @param areaCode
     *
     */
    private void releaseActivity(ActivityEntity activityEntity, List<UserOrganizationDto> teacherList, String areaCode) {
        // With no teachers nothing is created and the activity is not marked as released.
        if (!Util.isEmpty(teacherList)) {

            for (UserOrganizationDto teacher : teacherList) {

                // Teachers who already have a discussion for this activity are skipped, so running
                // releaseBatch again for the same area only adds teachers who are new since the
                // last run.
                ActivityDiscussionEntity activityDiscussionEntity = activityDiscussionBaseService
                        .getByActivityIdCreaterId(activityEntity.getId(), teacher.getUserId());
                if (Util.isEmpty(activityDiscussionEntity)) {
                    //addToActivity  discussionEntity
                    DiscussionEntity discussionEntity = getDiscussionEntity(teacher.getUserId(), activityEntity,
                            teacher.getOrganizationId(), areaCode);
                    discussionBaseService.addToActivity(discussionEntity);

                    //addToActivity ContentEntity
                    ContentEntity contentEntity = getContentEntity(discussionEntity);
                    contentBaseService.add(contentEntity);

                    //addToActivity ActivityDiscussionEntity
                    ActivityDiscussionEntity activityDiscussion = getActivityDiscussionEntity(activityEntity, teacher,
                            discussionEntity);

                    activityDiscussionBaseService.add(activityDiscussion);

                }
            }
            //更新活动为已发布
            activityBaseService.release(activityEntity.getId());
        }
    }

    /**
     * 
     * <pre>
     * ActivityDiscussionEntity对象给到属性
     *   
     * </pre>
     *
     * @param activityEntity
     * @param teacher
     * @param discussionEntity
     * @return
     *
     */
    private ActivityDiscussionEntity getActivityDiscussionEntity(ActivityEntity activityEntity,
            UserOrganizationDto teacher, DiscussionEntity discussionEntity) {
        // This overload sets no id, creator or preInsert and its result goes to
        // activityDiscussionBaseService.add; the five-argument overload further down sets all
        // three for insert.
        ActivityDiscussionEntity activityDiscussion = new ActivityDiscussionEntity();
        activityDiscussion.setActivityId(activityEntity.getId());
        activityDiscussion.setActivityTypeId(activityEntity.getActivityTypeId());
        activityDiscussion.setDiscussionId(discussionEntity.getId());
        activityDiscussion.setTeacherId(teacher.getUserId());
        activityDiscussion.setTermId(activityEntity.getTermId());
        activityDiscussion.setSubjectId(activityEntity.getSubjectId());
        activityDiscussion.setSchoolId(teacher.getOrganizationId());

        return activityDiscussion;
    }

    /**
     * 活动发布到班级。
     *
     * @param discussionId 讨论id
     * @param teacherId 老师id
     * @param activityEntity 活动对象
     */
    private void releaseToClass(long discussionId, long teacherId, ActivityEntity activityEntity) {

        // The classes come back already limited to the activity's term and to classes that do not
        // yet hold this discussion.
        List<Long> classIds = getTeacherClassIds(teacherId, activityEntity, discussionId);
        // Returning here publishes nothing, yet the calling releaseToClass still writes its
        // release record afterwards.
        if (Util.isEmpty(classIds)) {
            return;
        }

        //模拟用户
        SessionLocal.setUser(new CurrentUserDto(teacherId, 1L, ""));

        ReleaseAddForm releaseAddForm = new ReleaseAddForm();

        releaseAddForm.setClassIds(classIds);
        releaseAddForm.setDiscussionId(discussionId);
        // The discussion is published with class-secret visibility and allowDelete true; type is
        // set to 1.
        releaseAddForm.setVisibleRange(VisibleRangeEnum.CLASS_SECRET.intKey());
        releaseAddForm.setType(1);
        releaseAddForm.setAllowDelete(true);

        releaseViewService.add(releaseAddForm);
    }

    /**
     * 获取老师得班级id列表
     *
     * @param  teacherId 老师id
     *
     */
    public List<Long> getTeacherClassIds(long teacherId, ActivityEntity activityEntity, long discussionId) {

        // All classes linked to the teacher through the user-class relation, across every term.
        List<ClassDto> classDtos = userClassService.list4Class(new ObjectIdParam(teacherId,
                RelationTypeEnum.USER.intKey(), 1, ProductTypeEnum.USER_CLASS.intKey()));//老师班级集合

        // This is null when the discussion has no release rows yet, which the isEmpty checks below
        // handle.
        List<Long> releaseClassIds = list4ClassId(discussionId);  //已发布班级id集合

        List<Long> classIds = CollectionUtil.list();

        if (!Util.isEmpty(classDtos)) {
            for (int i = 0; i < classDtos.size(); i++) {
                ClassDto classDto = classDtos.get(i);

                // Worked example: the teacher has classes A and B in the activity's term and C in
                // another term, and A already holds the discussion; the result is [B].
                if (activityEntity.getTermId() == classDto.getTermId()) {
                    if (Util.isEmpty(releaseClassIds)) {
                        classIds.add(classDto.getId());
                    } else {
                        if (!releaseClassIds.contains(classDto.getId())) {
                            classIds.add(classDto.getId());
                        }
                    }
                }
            }
        }

        return classIds;
    }

    /**
     * 通过讨论Id得到发布班级的Id列表
     * @param discussionId
     * @return
     */
    private List<Long> list4ClassId(long discussionId) {
        // One release row per class that already holds the discussion.
        List<ReleaseEntity> releaseEntities = releaseBaseService.list(discussionId);
        if (Util.isEmpty(releaseEntities)) {
            // Returns null rather than an empty list, so callers must test with Util.isEmpty, as
            // getTeacherClassIds does.
            return null;
        }
        return releaseEntities.stream().map(releaseEntity -> releaseEntity.getClassId()).collect(Collectors.toList());
    }

    /**
     * 
     * <pre>
     * 构造讨论内容对象信息
     *   
     * </pre>
     *
     * @param discussionEntity
     * @return
     *
     */
    private ContentEntity getContentEntity(DiscussionEntity discussionEntity) {
        ContentEntity contentEntity = new ContentEntity();
        // A fresh id is used, and the content text is copied from the discussion intro, which
        // itself came from the activity intro.
        contentEntity.setId(idGen.getId());
        contentEntity.setDiscussionId(discussionEntity.getId());
        contentEntity.setContent(discussionEntity.getIntro());
        // preInsert runs last so it sees every field set above.
        contentEntity.preInsert();
        return contentEntity;
    }

    /**
     * 
     * <pre>
     * 构造活动老师讨论对象信息
     *   
     * </pre>
     *
     * @param userId
     * @param activityEntity
     * @param organizationId
     * @param areaCode
     * @return
     *
     */
    private DiscussionEntity getDiscussionEntity(long userId, ActivityEntity activityEntity, long organizationId,
            String areaCode) {
        DiscussionEntity discussionEntity = new DiscussionEntity();
        // The fields below are the same for every activity discussion: not shared, no classes
        // counted yet, not multi, top-level discussionId 0 and the class-study source type.
        discussionEntity.setId(idGen.getId());
        discussionEntity.setUserId(userId);
        discussionEntity.setSubjectId(activityEntity.getSubjectId());
        discussionEntity.setTitle(activityEntity.getTitle());
        discussionEntity.setIntro(activityEntity.getIntro());
        discussionEntity.setSharedRange(ShareRangeEnum.NO.intKey());
        discussionEntity.setClassCount(0);
        discussionEntity.setMulti(false);
        discussionEntity.setSchoolId(organizationId);
        // areaCode must parse as a long; a non-numeric code throws NumberFormatException here,
        // before anything is inserted for this teacher.
        discussionEntity.setDistrictId(Long.valueOf(areaCode));
        // The teacher is both the owner and the creator of the discussion.
        discussionEntity.setCreaterId(userId);
        discussionEntity.setDiscussionId(0L);
        discussionEntity.setSourceType(DiscussionSourceTypeEnum.CLASS_STUDY.intKey());
        discussionEntity.preInsert();
        return discussionEntity;
    }

    /**
     * 
     * <pre>
     * 修改单个活动
     *   
     * </pre>
     *
     * @param activityUpdateForm
     * @return
     *
     */
    public String update(ActivityUpdateForm activityUpdateForm) {
        // Both the id and a non-empty intro are required; the intro is then rewritten with
        // generateBase64Image, as in addActivity.
        ExceptionUtil.checkId(activityUpdateForm.getId(), "活动Id为空");
        ExceptionUtil.checkEmpty(activityUpdateForm.getIntro(), "活动内容为空");
        // All other form fields are copied as they are onto a new entity, which is handed to the
        // base update.
        ActivityEntity activityEntity = BeanTransferUtil.toObject(activityUpdateForm, ActivityEntity.class);

        activityEntity.setIntro(fileAddressService.generateBase64Image(activityUpdateForm.getIntro()));

        ActivityEntity update = activityBaseService.update(activityEntity);

        // A status message is returned rather than a boolean; an empty update result gives the
        // failure text.
        if (Util.isEmpty(update)) {
            return "修改失败";
        }

        return "修改成功";
    }

    /**
     * 
     * <pre>
     * 删除活动
     *   
     * </pre>
     *
     * @param activityId	活动Id
     * @return
     *
     */
    public boolean delete(long activityId) {
        ExceptionUtil.checkId(activityId, "活动Id为空");
        boolean b = false;
        //delete  ActicityDiscussion
        List<Long> idList = activityDiscussionBaseService.discussionIdListByActivityId(activityId);
        if (!Util.isEmpty(idList)) {
            discussionBaseService.batchDeleteByIdList(idList);
            activityDiscussionBaseService.deleteByActivityId(activityId);
        }
        // The result is true only when the activity delete touched at least one row; the
        // discussion deletes above are not undone when it touched none.
        int delete = activityBaseService.delete(activityId);
        if (delete > 0) {
            b = true;
        }
        return b;
    }

    /**
     * 
     * <pre>
     * 统计信息
     *   
     * </pre>
     *
     * @param activityCategoryId
     * @return
     *
     */
    public Map<String, Object> statistics(long activityCategoryId) {
        Map<String, Object> map = MapUtil.map();

        //  1、作品数量
        map.put("opusNum", repliesBaseService.getCountByDiscussionId(activityCategoryId));
        // 2、参与总人数 
        map.put("peopleNum", this.getActivityPeople(activityCategoryId));

        return map;
    }

    /**
     * 
     * <pre>
     * 参与活动总人数
     *   
     * </pre>
     *
     * @param activityCategoryId
     * @return
     *
     */
    private long getActivityPeople(long activityCategoryId) {
        List<Long> peopleList = CollectionUtil.list();

        // (1)repliesBaseCall
        peopleList.addAll(repliesBaseService.getActivityPeople(activityCategoryId));
        // (2)likeBaseCall
        peopleList.addAll(likeBaseService.getActivityPeople(activityCategoryId));
        // (3)recommendBaseCall
        peopleList.addAll(recommendBaseService.getActivityPeople(activityCategoryId));
        // (4)activityDiscussionBaseCall
        peopleList.addAll(activityDiscussionBaseService.getActivityPeople(activityCategoryId));

        // Users are pooled from replies, likes, recommendations and activity discussions and then
        // counted once each. Example: repliers [1,2], likers [2,3], recommenders [] and teachers
        // [1] give 3.
        return peopleList.stream().distinct().collect(Collectors.toList()).size();
    }

    /**
     * 
     * <pre>
     * 动态
     *   
     * </pre>
     *
     * @param activityCategoryId
     * @return
     *
     */
    public List<Map<String, Object>> dynamic(long activityCategoryId) {

        List<Map<String, Object>> list = CollectionUtil.list();
        list.addAll(repliesBaseService.activityDynamic(activityCategoryId));

        if (!Util.isEmpty(list)) {
            // Each row must carry Long userId and discussionId; the user detail supplies name,
            // school and avatar, and the discussion supplies the title.
            list.stream().forEach(map -> {

                UserInfoDto userInfoDto = userDetailService.detail((Long) map.get("userId"));
                DiscussionEntity discussionEntity = discussionBaseService.get((Long) map.get("discussionId"));

                map.put("userName", userInfoDto.getFullName());
                map.put("schoolName", userInfoDto.getSchoolInfo().getName());
                map.put("title", discussionEntity.getTitle());
                map.put("userImage", userInfoDto.getAvatar());
            });
        }
        return list;
    }

    /**
     * 
     * <pre>
     * 获取已发布活动老师信息
     *   
     * </pre>
     *
     * @param activityCategoryId
     * @return
     *
     */
    public List<Map<String, Object>> activityPeopleTeacher(long activityCategoryId) {
        List<Map<String, Object>> teacherList = CollectionUtil.list();
        // The empty list made above is replaced by this result, which is then iterated without an
        // empty check.
        teacherList = activityDiscussionBaseService.Counts4teacher(activityCategoryId);

        teacherList.stream().forEach(teacher -> {

            UserInfoDto userInfoDto = userDetailService.detail((Long) teacher.get("teacherId"));

            List<SubjectEntity> subjects = subjectBaseService.list4Teacher(userInfoDto.getUserId());

            teacher.put("userImage", userInfoDto.getAvatar());
            teacher.put("userName", userInfoDto.getFullName());
            teacher.put("schoolName", userInfoDto.getSchoolInfo().getName());
            // The term name and the first subject name are joined without a separator, so a term
            // named T with first subject S gives "TS"; a teacher with no subjects gets only the
            // term name.
            teacher.put("subjectName", termService.get(userInfoDto.getTermId()).getName()
                    + (subjects.isEmpty() ? "" : subjects.get(0).getName()));
        });

        return teacherList;
    }

    /**
     * 
     * <pre> 
     * 优秀学生活动列表
     *  
     *   
     * </pre>
     *
     * @param activityCategoryId
     * @return
     *
     */
    public List<Map<String, Object>> activityPeopleStudent(long activityCategoryId) {
        List<Map<String, Object>> studentList = repliesBaseService.studentIdListByActivity(activityCategoryId);

        if (Util.isEmpty(studentList)) {
            return studentList;
        }
        // Counts are gathered in parallel; each map is written by only the one thread that handles
        // it.
        studentList.parallelStream().forEach(studentMap -> {
            long studentId = Long.parseLong(studentMap.get("studentId").toString());
            int repliesCount = repliesBaseService.repliesCountByStudentId(studentId, activityCategoryId);
            int likeCount = likeBaseService.getCountByStudentId(studentId, activityCategoryId);

            studentMap.put("repliesCount", repliesCount);
            studentMap.put("likeCount", likeCount);
            // count is the sum used for ranking, so 3 works and 5 likes give 8.
            studentMap.put("count", repliesCount + likeCount);

        });

        List<Map<String, Object>> students = CollectionUtil.list();
        // 人数不少于12时按作品数与点赞数之和降序取前12名
        if (studentList.size() >= 12) {
            studentList = studentList.stream().sorted((o1, o2) -> {
                // Subtracting the two ints gives a descending comparator as long as the counts
                // stay far below the int range.
                return (int) o2.get("count") - (int) o1.get("count");
            }).collect(Collectors.toList());
            students.addAll(studentList.subList(0, 12));
        } else {
            students.addAll(studentList);
        }

        students.stream().forEach(student -> {
            UserInfoDto userInfoDto = userDetailService.detail((Long) student.get("studentId"));

            // 通过学生id  获取班级id
            List<Long> classId = ArrayUtil.array2List(userClassService.getClassId(userInfoDto.getUserId()));

            student.put("userImage", userInfoDto.getAvatar());
            student.put("userName", userInfoDto.getFullName());
            student.put("className", userBaseService.getClassNameByClassId(classId.get(0)));
            student.put("schoolName", userInfoDto.getSchoolInfo().getName());
        });
        return students;
    }

    /**
     * 
     * <pre>
     * 学校排行榜
     *   
     * </pre>
     *
     * @param activityCategoryId
     * @return
     *
     */
    public List<SchoolRankingEntity> schoolRanking(long activityCategoryId) {

        List<SchoolRankingEntity> schoolRankingList = CollectionUtil.list();
        List<SingleSchoolEntity> xlist = CollectionUtil.list();
        List<SingleSchoolEntity> clist = CollectionUtil.list();
        List<SingleSchoolEntity> glist = CollectionUtil.list();
        //按学段获取参与活动的学校id列表
        List<Long> xIdList = activityDiscussionBaseService.schoolIdList(1L, activityCategoryId);
        List<Long> cIdList = activityDiscussionBaseService.schoolIdList(2L, activityCategoryId);
        List<Long> gIdList = activityDiscussionBaseService.schoolIdList(3L, activityCategoryId);

        xIdList.stream().forEach(schoolId -> {
            OrganizationDto organizationDto = organizationService.get(schoolId);
            if (!Util.isEmpty(organizationDto)) {
                // Schools that the organization service cannot find are left out of the ranking.
                int count = repliesBaseService.repliesCountBySchoolId4TermId(schoolId, 1L, activityCategoryId);
                SingleSchoolEntity singleSchoolEntity = new SingleSchoolEntity(organizationDto.getId(),
                        organizationDto.getName(), count);
                xlist.add(singleSchoolEntity);
            }
        });
        cIdList.stream().forEach(schoolId -> {
            OrganizationDto organizationDto = organizationService.get(schoolId);
            if (!Util.isEmpty(organizationDto)) {
                int count = repliesBaseService.repliesCountBySchoolId4TermId(schoolId, 2L, activityCategoryId);
                SingleSchoolEntity singleSchoolEntity = new SingleSchoolEntity(organizationDto.getId(),
                        organizationDto.getName(), count);
                clist.add(singleSchoolEntity);
            }
        });
        gIdList.stream().forEach(schoolId -> {
            OrganizationDto organizationDto = organizationService.get(schoolId);
            if (!Util.isEmpty(organizationDto)) {
                int count = repliesBaseService.repliesCountBySchoolId4TermId(schoolId, 3L, activityCategoryId);
                SingleSchoolEntity singleSchoolEntity = new SingleSchoolEntity(organizationDto.getId(),
                        organizationDto.getName(), count);
                glist.add(singleSchoolEntity);
            }
        });

        // Three entries always come back, one per term id, each sorted by reply count from highest
        // down and possibly empty.
        schoolRankingList.add(new SchoolRankingEntity(1, sortByCount(xlist)));
        schoolRankingList.add(new SchoolRankingEntity(2, sortByCount(clist)));
        schoolRankingList.add(new SchoolRankingEntity(3, sortByCount(glist)));

        return schoolRankingList;
    }

    /**
     * Ranks every school in the category by its number of activity-discussion rows in subjects 1
     * and 3, counted per subject and summed, with the highest total first.
     */
    public List<SchoolSubjectRankingEntity> schoolSubjectRanking(long activityCategoryId) {
        // 按学校和学科来分组排名
        // 1.先找出活动活动相关的所有学校
        List<Long> schoolIdList = activityDiscussionBaseService.schoolIdList(0L, activityCategoryId);
        
        // 2.再检索出所有活动 按照学科分组
        List<Map<String, Object>> mapList = activityDiscussionBaseService.schoolSubjectRankingByActivityId(0L, activityCategoryId);
        // Rows are grouped by subjectId as a string, so the keys "1" and "3" below match numeric
        // subject ids 1 and 3.
        Map<String, List<Map<String, Object>>> mapListBySubjectId = 
                mapList.stream().collect(Collectors.groupingBy(row -> row.get("subjectId").toString()));
        List<Map<String, Object>> mapListYw = mapListBySubjectId.get("1");// 语文
        Map<String, Long> schoolIdsYw = null;
        List<Map<String, Object>> mapListYy = mapListBySubjectId.get("3");// 英语
        Map<String, Long> schoolIdsYy = null;

        // 3.迭代学校列表,根据上面按照学校和学科分好组的活动次数列表构建每个学校的活动计数
        List<SchoolSubjectRankingEntity> schoolRankingAllList = CollectionUtil.list();
        if (!Util.isEmpty(mapListYw)) {
            // Counts the rows per school id string within one subject; a subject with no rows
            // leaves its map null, which the lookups below handle.
            schoolIdsYw = mapListYw.stream().collect(
                    Collectors.groupingBy(row -> row.get("schoolId").toString(), Collectors.counting()));
        }
        if (!Util.isEmpty(mapListYy)) {
            schoolIdsYy = mapListYy.stream().collect(
                    Collectors.groupingBy(row -> row.get("schoolId").toString(), Collectors.counting()));
        }
        for (Long schoolId : schoolIdList) {
            OrganizationDto od = organizationService.get(schoolId);
            if (!Util.isEmpty(od)) {
                SchoolSubjectRankingEntity ssre = new SchoolSubjectRankingEntity();
                // Example: school 7 with two subject-1 rows and one subject-3 row gets counts {2,
                // 1} and schoolCount 3; a school absent from a map gets 0 for that subject.
                Long yw = schoolIdsYw == null ? Long.valueOf(0L) : schoolIdsYw.get(od.getId() + "");// 语文
                Long yy = schoolIdsYy == null ? Long.valueOf(0L) : schoolIdsYy.get(od.getId() + "");// 英语
                ssre.setCounts(new long[]{yw==null?0:yw, yy==null?0:yy});
                // The subject ids line up by index with the counts array.
                ssre.setSubjectIds(new long[]{1,3});
                ssre.setSchoolId(od.getId());
                ssre.setSchoolName(od.getName());
                ssre.setSchoolCount(ssre.getCounts()[0]+ssre.getCounts()[1]);
                schoolRankingAllList.add(ssre);
            }
        }
        // 4.以上总历次数降序排序
        schoolRankingAllList.sort(Comparator.comparing(SchoolSubjectRankingEntity::getSchoolCount).reversed());
        return schoolRankingAllList;
    }

    /**
     * 
     * <pre>
     * 按照学校作品数排序
     *   
     * </pre>
     *
     * @param list
     * @return
     *
     */
    private List<SingleSchoolEntity> sortByCount(List<SingleSchoolEntity> list) {
        List<SingleSchoolEntity> schoolList = CollectionUtil.list();
        if (Util.isEmpty(list)) {
            return schoolList;
        }
        // A new list sorted by reply count, highest first; an empty input gives an empty list and
        // the input is left unchanged.
        schoolList = list.stream().sorted(Comparator.comparing(SingleSchoolEntity::getRepliesCount).reversed())
                .collect(Collectors.toList());
        return schoolList;

    }

    public String deleteBatchDiscussionByFile(MultipartFile file, long activityId) {
        try {
            List<Long> idList = CollectionUtil.list();
            // Reads the first sheet of the upload, giving one map per row keyed by column header.
            List<Map<String, Object>> list = JxlExcelParseUtil.parseExcel(0, file.getInputStream());
            if (Util.isEmpty(list)) {
                throw ExceptionUtil.pEx("没有老师信息");
            }
            List<String> nameList = CollectionUtil.list();

            Map<String, Object> map = null;
            for (int i = 0; i < list.size(); i++) {
                map = list.get(i);
                // Every row must have the username column filled; names are trimmed before the
                // lookup.
                String name = (String) map.get("*用户名");
                nameList.add(name.trim());
            }

            // Names with no matching user are printed to standard output and left out of idList.
            nameList.stream().forEach(name -> {
                UserDto userDto = userService.get(new UserGetByNameParam(name));
                if (!Util.isEmpty(userDto)) {
                    idList.add(userDto.getId());
                } else {
                    System.out.println("===========" + name);
                }
            });

            // The resolved user ids and the activity id go to
            // discussionIdListByActivityId4NotInUserIdList; every discussion id it returns is
            // deleted from both the discussion table and the relation table.
            List<Long> discussionIdList = activityDiscussionBaseService.discussionIdListByActivityId4NotInUserIdList(
                    activityId, idList);

            discussionBaseService.batchDeleteByIdList(discussionIdList);
            activityDiscussionBaseService.batchDeleteByDiscussionIdList(discussionIdList);

        } catch (IOException e) {
            // An IOException while reading the upload is rethrown as the service's own exception
            // type.
            throw ExceptionUtil.pEx(e.getMessage(), e);
        }

        return "成功";
    }

    /**
     * 添加新得用户到活动 构建参数
     * @param id
     * @param activityId
     */
    public String newUserAdd(long id, long activityId) {

        ActivityEntity activityEntity = activityBaseService.get(activityId);
        // The teacher's school supplies both the discussion's school id and its area code, so no
        // area code has to be passed in.
        SchoolInfoDto schoolInfo = userOrganizationService.getSchoolByUserId(id);
        if (Util.isEmpty(schoolInfo)) {
            return "学校为空";
        }

        //addToActivity  discussionEntity
        DiscussionEntity discussionEntity = getDiscussionEntity(id, activityEntity, schoolInfo.getId(),
                schoolInfo.getAreaCode());
        discussionBaseService.addToActivity(discussionEntity);

        //addToActivity ContentEntity
        ContentEntity contentEntity = getContentEntity(discussionEntity);
        contentBaseService.add(contentEntity);

        //addToActivity ActivityDiscussionEntity
        ActivityDiscussionEntity activityDiscussion = getActivityDiscussionEntity(id, discussionEntity.getId(),
                schoolInfo.getId(), 82693932956778496L, activityEntity);

        activityDiscussionBaseService.insert(activityDiscussion);

        return "ok";
    }

    /**
     * All teachers are added in one transaction; for a teacher without a school the single-teacher
     * method only returns a message, which is ignored here, and the loop goes on.
     */
    @Transactional
    public String newUserAdd(ActivityReleaseForm releaseForm) {
        List<Long> teacherIds = releaseForm.getTeacherIds();
        // teacherIds must be present on the form, since size is read without a check.
        for (int i = 0; i < teacherIds.size(); i++) {
            newUserAdd(teacherIds.get(i), releaseForm.getActivityId());

        }
        return "ok";
    }

    /**
     * 
     * <pre>
     * ActivityDiscussionEntity对象给到属性
     *   
     * </pre>
     *
     * @param teacherId
     * @param discussionId
     * @param schoolId
     * @param createrId
     * @param activityEntity
     * @return
     *
     */
    private ActivityDiscussionEntity getActivityDiscussionEntity(long teacherId, long discussionId, long schoolId,
            long createrId, ActivityEntity activityEntity) {
        // Unlike the three-argument overload, this one assigns an id and the given creator and
        // calls preInsert, matching the insert call its callers use.
        ActivityDiscussionEntity activityDiscussion = new ActivityDiscussionEntity();
        activityDiscussion.setId(idGen.getId());
        activityDiscussion.setDiscussionId(discussionId);
        activityDiscussion.setActivityId(activityEntity.getId());
        activityDiscussion.setTeacherId(teacherId);

        activityDiscussion.setActivityTypeId(activityEntity.getActivityTypeId());
        activityDiscussion.setTermId(activityEntity.getTermId());
        activityDiscussion.setSubjectId(activityEntity.getSubjectId());
        activityDiscussion.setSchoolId(schoolId);

        activityDiscussion.setCreaterId(createrId);
        activityDiscussion.preInsert();
        return activityDiscussion;
    }

    /**
     * 用新活动的内容替换旧活动及其讨论的内容
     * @param oldId
     * @param newId
     * @return
     */
    public Object updateActivityContentById(long oldId, long newId) {
        ActivityEntity oldActivity = activityBaseService.get(oldId);
        ActivityEntity newActivity = activityBaseService.get(newId);
        // Only the old activity changes: it takes the new intro, which is also pushed into each of
        // its discussions; both activities must exist.
        oldActivity.setIntro(newActivity.getIntro());
        List<Long> allDiscussionIdList = activityDiscussionBaseService.allDiscussionIdListByActivityId(oldActivity
                .getId());
        allDiscussionIdList.stream().forEach(discussionId -> {
            // For each discussion the intro is rewritten with the current timestamp, and its
            // content rows are deleted and replaced by one new row holding the same text.
            discussionBaseService.updateIntroByDiscussionId(discussionId, oldActivity.getIntro(),
                    DateUtil.nowTimeStamp());

            contentBaseService.deleteByDiscussionId(discussionId);

            ContentEntity contentEntity = new ContentEntity();
            contentEntity.setId(idGen.getId());
            contentEntity.setDiscussionId(discussionId);
            contentEntity.setContent(oldActivity.getIntro());
            contentEntity.preInsert();

            contentBaseService.add(contentEntity);

        });

        // The old activity is saved last and the update result is returned; the new activity is
        // left untouched.
        return activityBaseService.update(oldActivity);
    }

    /**
     * 删除失效的数据：ActivityDiscussion、讨论、发布、消息、任务
     * @param schoolId
     * @return
     */
    public Object deleteInvalidData(long schoolId) {
        ExceptionUtil.checkId(schoolId, "学校Id为空");
        //通过学校Id获取无效的活动讨论
        List<Long> discussionIdList = CollectionUtil.list();
        // A relation counts as invalid when its teacher id no longer finds a user.
        List<ActivityDiscussionEntity> activityDiscussionEntities = activityDiscussionBaseService
                .ListBySchoolId(schoolId);
        if (Util.isEmpty(activityDiscussionEntities)) {
            return "关系为空";
        }
        activityDiscussionEntities.stream().forEach(activityDiscussionEntity -> {
            UserDto userDto = userService.get(activityDiscussionEntity.getTeacherId());
            if (Util.isEmpty(userDto)) {
                discussionIdList.add(activityDiscussionEntity.getDiscussionId());
            }
        });
        // Returns early with a message when no relation of the school is invalid.
        if (Util.isEmpty(discussionIdList)) {
            return "讨论Id集合为空";
        }
        //通过讨论ID集合  获取发布Id集合
        List<Long> releaseIdList = releaseBaseService.idListByDiscussionIdList(discussionIdList);

        //delete activityDiscussionEntity、Discussion
        activityDiscussionBaseService.batchDeleteByDiscussionIdList(discussionIdList);
        discussionBaseService.batchDeleteByIdList(discussionIdList);
        // Without releases, the relation and discussion rows are already gone and the method stops
        // here with a message.
        if (Util.isEmpty(releaseIdList)) {
            return "发布Id集合为空";
        }

        //delete Release、Message、Task
        releaseBaseService.deleteBatch(releaseIdList);
        messageBaseService.deleteBatch(releaseIdList);
        taskBaseService.deleteBatchByReleaseIds(releaseIdList);
        return "删除完成";
    }

    /**
     * 
     * <pre>
     * 添加活动与讨论的关系
     *   
     * </pre>
     *
     */
    public int insertRelation(long activityId, long discussionId) {

        ExceptionUtil.checkId(activityId, "活动Id不能为空");
        ExceptionUtil.checkId(discussionId, "讨论Id不能为空");

        ActivityEntity activityEntity = activityBaseService.get(activityId);
        DiscussionEntity discussionEntity = discussionBaseService.get(discussionId);

        // The relation's teacher and school come from the discussion itself, with a fixed creator
        // id; both the activity and the discussion must exist.
        ActivityDiscussionEntity activityDiscussionEntity = getActivityDiscussionEntity(discussionEntity.getUserId(),
                discussionEntity.getId(), discussionEntity.getSchoolId(), 82693975361191936L, activityEntity);

        return activityDiscussionBaseService.insert(activityDiscussionEntity);
    }

    /**
     * 
     * <pre>
     * 搜索学校名称
     * 
     *   
     * </pre>
     *
     * @param schoolName
     * @param termId
     * @param activityCategoryId
     * @return
     *
     */
    public List<SingleSchoolEntity> schoolSearch(String schoolName, long termId, long activityCategoryId) {
        List<SingleSchoolEntity> schoolList = CollectionUtil.list();
        //展示时，先展示全部学校
        schoolList.add(new SingleSchoolEntity(0L, "全部学校", 10000));
        //根据学段查询学校Id
        List<Long> schoolIdList = activityDiscussionBaseService.schoolIdList(termId, activityCategoryId);
        schoolIdList.stream().forEach(schoolId -> {
            OrganizationDto organizationDto = organizationService.get(schoolId);
            if (!Util.isEmpty(organizationDto)) {

                SingleSchoolEntity singleSchoolEntity = new SingleSchoolEntity(organizationDto.getId(),
                        organizationDto.getName(),
                        repliesBaseService.repliesCountBySchoolId(organizationDto.getId(), activityCategoryId));
                schoolList.add(singleSchoolEntity);
            }
        });
        return sortByCount(schoolList);
    }

    /**
     * 
     * <pre>
     * 根据父Id查询班级
     *   
     * </pre>
     *
     * @param schoolId
     * @param activityCategoryId
     * @return
     *
     */
    public List<ClazzEntity> classListBySchoolId(long schoolId, long activityCategoryId) {
        ExceptionUtil.checkId(schoolId, "学校Id为空");
        List<ClazzEntity> clazzList = CollectionUtil.list();
        //通过schoolId获取下属的班级
        List<ClassDto> classDtoList = classService.listByOrganizationId(new ClassOrganizationIdParam(schoolId));
        if (Util.isEmpty(classDtoList)) {
            return clazzList;
        }
        List<ClazzEntity> resultList = CollectionUtil.list();
        classDtoList.stream().forEach(classDto -> {

            // Each class is paired with its reply count in the category, and the list is then
            // sorted by that count from highest down; a school with no classes returns an empty
            // list early.
            ClazzEntity clazzEntity = new ClazzEntity(classDto.getId(), classDto.getName(),
                    repliesBaseService.repliesCountByClassId(classDto.getId(), activityCategoryId));
            resultList.add(clazzEntity);
        });
        clazzList = resultList.stream().sorted(Comparator.comparing(ClazzEntity::getRepliesCount).reversed())
                .collect(Collectors.toList());
        return clazzList;
    }

    /**
     * 
     * <pre> 
     * 活动作品展示
     *   
     * </pre>
     *
     * @param repliesListForm
     * @param page
     * @return
     *
     */
    public List<Map<String, Object>> allList(RepliesListForm repliesListForm, Page page) {
        List<Map<String, Object>> list = CollectionUtil.list();

        //通过筛选条件获取discussionId集合
        List<Long> discussionIdList = activityDiscussionBaseService
                .discussionIdListByRepliesListForm(repliesListForm.getActivityTypeId(), repliesListForm.getTermId(),
                        repliesListForm.getSubjectId(), repliesListForm.getSchoolId(),
                        repliesListForm.getActivityCategoryId());

        // When no discussion matches the filters, the empty list returns without querying replies.
        if (Util.isEmpty(discussionIdList)) {
            return list;
        }
        //通过discussionId获取回复信息
        //通过筛选条件获取replies列表
        list = repliesBaseService.allListByDiscussionIdList4ClassId(discussionIdList, repliesListForm.getClassId(),
                repliesListForm.getIsLike(), repliesListForm.getIsTime(), page);
        if (Util.isEmpty(list)) {
            return list;
        }
        // Rows are filled in parallel; a row whose discussion is gone is returned without the
        // added fields. Each row needs Long discussionId, studentId and classId.
        list.parallelStream().forEach(map -> {

            DiscussionEntity discussionEntity = discussionBaseService.get((Long) map.get("discussionId"));
            if (!Util.isEmpty(discussionEntity)) {
                UserInfoDto userInfoDto = userDetailService.detail((Long) map.get("studentId"));

                map.put("subjectId", discussionEntity.getSubjectId());
                map.put("title", discussionEntity.getTitle());
                map.put("activityType", activityTypeBaseService.getNameByDiscussionId(discussionEntity.getId()));
                map.put("userName", userInfoDto.getFullName());
                map.put("schoolName", userInfoDto.getSchoolInfo().getName());
                map.put("className", userBaseService.getClassNameByClassId((Long) map.get("classId")));

            }

        });
        return list;
    }

    /**
     * 
     * <pre>
     * 获取作品详情
     *   
     * </pre>
     *
     * @param repliesId
     * @param request 
     * @return
     *
     */
    public RepliesDetailEntity detail(long repliesId, HttpServletRequest request) {
        ExceptionUtil.checkId(repliesId, "作品Id为空");
        RepliesDetailEntity repliesDetailEntity = new RepliesDetailEntity();
        RepliesEntity repliesEntity = repliesBaseService.get(repliesId);
        // A missing reply gives an empty detail object rather than null or an error.
        if (Util.isEmpty(repliesEntity)) {
            return repliesDetailEntity;
        }
        return buildRepliesDetail(repliesEntity, request);

    }

    private RepliesDetailEntity buildRepliesDetail(RepliesEntity repliesEntity, HttpServletRequest request) {
        RepliesDetailEntity repliesDetailEntity = new RepliesDetailEntity();

        // The user id comes from the zhl-user-id request header, not from fetchUser; a missing
        // header means user 0, and a non-numeric one throws NumberFormatException.
        String userId = request.getHeader("zhl-user-id");
        Long currentUserId = Util.isEmpty(userId) ? 0 : Long.valueOf(userId);

        UserInfoDto userInfoDto = userDetailService.detail(repliesEntity.getStudentId());
        JoinEntity joinEntity = joinBaseService.getByRepliesId(repliesEntity.getId());
        RecommendEntity recommendEntity = recommendBaseService.getByRepliesId(repliesEntity.getId());
        DiscussionEntity discussionEntity = discussionBaseService.get(repliesEntity.getDiscussionId());
        AppraiseEntity entity = appraiseBaseService.getBySourceId(repliesEntity.getId());

        repliesDetailEntity.setRepliesId(repliesEntity.getId());
        repliesDetailEntity.setUserName(userInfoDto.getFullName());
        repliesDetailEntity.setUserImage(userInfoDto.getAvatar());
        repliesDetailEntity.setSchoolName(userInfoDto.getSchoolInfo().getName());
        repliesDetailEntity.setClassName(userBaseService.getClassNameByClassId(repliesEntity.getClassId()));
        repliesDetailEntity.setTitle(discussionEntity.getTitle());
        repliesDetailEntity.setIntro(discussionEntity.getIntro());
        repliesDetailEntity.setContent(repliesEntity.getContent());
        repliesDetailEntity.setActivityType(activityTypeBaseService.getNameByDiscussionId(repliesEntity
                .getDiscussionId()));
        repliesDetailEntity.setUpdateTime(repliesEntity.getUpdateTime());

        //isRecommend：0：未推荐 1：已推荐
        if (Util.isEmpty(recommendEntity)) {
            repliesDetailEntity.setIsRecommend(0);
        } else {
            repliesDetailEntity.setIsRecommend(recommendEntity.isDeleteMark() ? 0 : 1);
        }
        //isJoin：0：未参评 1：已参评
        if (Util.isEmpty(joinEntity)) {
            repliesDetailEntity.setIsJoin(0);
        } else {
            repliesDetailEntity.setIsJoin(joinEntity.isDeleteMark() ? 0 : 1);
        }
        //isLike：0：没有点赞 1：已点赞
        if (Util.isEmpty(currentUserId)) {
            repliesDetailEntity.setIsLike(0);
        } else {
            LikeEntity likeEntity = likeBaseService.getByCurrentUserId4RepliesId(currentUserId, repliesEntity.getId());
            if (Util.isEmpty(likeEntity)) {
                repliesDetailEntity.setIsLike(0);
            } else {
                repliesDetailEntity.setIsLike(likeEntity.isLike() ? 1 : 0);
            }
        }
        //likeCount
        repliesDetailEntity.setLikeCount(likeBaseService.countByRepliesId(repliesEntity.getId()));
        //isTeacher：当前用户是否为讨论的老师
        repliesDetailEntity.setIsTeacher(Util.eq(discussionEntity.getUserId(), currentUserId) ? 1 : 0);

        if (!Util.isEmpty(entity)) {
            // The appraisal found by source id is read again by its own id before the seal name
            // and content are copied.
            AppraiseEntity appraiseEntity = appraiseBaseService.get(entity.getId());
            repliesDetailEntity.setSealName(appraiseEntity.getSealName());
            repliesDetailEntity.setTeacherContent(appraiseEntity.getContent());
        }

        repliesDetailEntity.setCommentCount(repliesEntity.getCommentCount());
        repliesDetailEntity.setFlowerCount(repliesEntity.getFlowerCount());

        return repliesDetailEntity;
    }

    /**
     * Looks up join data by the current user's account name.
     */
    public Map<String, Object> getByUserName() {
        UserEntity userEntity = userBaseService.get(this.fetchUser.getCurrentUserId());
        return joinBaseService.getByUserName(userEntity.getName());
    }

    /**
     * 
     * <pre> 
     *  点赞或取消点赞
     *   
     * </pre>
     *
     * @param repliesId
     * @param isLike
     * @return
     *
     */
    public boolean like(long repliesId, int isLike, HttpServletRequest request) {
        ExceptionUtil.checkId(repliesId, "作品Id为空");
        ExceptionUtil.checkNull(isLike, "点赞状态为空");
        boolean b = false;

        String userId = request.getHeader("zhl-user-id");
        // Same header rule as buildRepliesDetail: no header means user 0.
        Long currentUserId = Util.isEmpty(userId) ? 0 : Long.valueOf(userId);

        // For a known user the existing row is updated when found: isLike 0 sets like false and
        // deleteMark true, and any other value sets like true and clears the mark; a new row is
        // added only when none was found.
        if (!(Util.eq(currentUserId, 0))) {
            LikeEntity likeEntity = likeBaseService.getByCurrentUserId4RepliesId(currentUserId, repliesId);
            if (Util.isEmpty(likeEntity)) {
                LikeEntity like = new LikeEntity();
                like.setRepliesId(repliesId);
                like.setLike(isLike == 0 ? false : true);
                like.setUserId(currentUserId);
                likeBaseService.add(like);
            } else {
                likeEntity.setLike(isLike == 0 ? false : true);
                likeEntity.setDeleteMark(isLike == 0);

                likeBaseService.update(likeEntity);
            }

            b = true;
        } else if (Util.eq(currentUserId, 0)) {
            LikeEntity like = new LikeEntity();
            like.setRepliesId(repliesId);
            like.setLike(isLike == 0 ? false : true);

            likeBaseService.add(like);

            b = true;

        }

        // Both branches set true, so the method returns true whenever the checks at the top pass.
        return b;
    }

    /**
     * Toggles the current user's recommendation of a reply through its delete mark: isRecommend 0
     * marks it deleted, and any other value clears the mark. A new row gives true; an existing one
     * gives true only when updateMark changed a row. The boolean is returned as Object.
     */
    public Object recommend(long repliesId, int isRecommend) {
        ExceptionUtil.checkId(repliesId, "作品Id为空");
        boolean b = false;

        Long currentUserId = fetchUser.getCurrentUserId();

        RecommendEntity recommendEntity = recommendBaseService.getByRepliesIdUserId(repliesId, currentUserId);

        if (Util.isEmpty(recommendEntity)) {
            RecommendEntity recommend = new RecommendEntity();
            recommend.setRepliesId(repliesId);
            recommend.setUserId(currentUserId);
            recommend.setDeleteMark(isRecommend == 0);
            recommendBaseService.add(recommend);
            b = true;
        } else {
            recommendEntity.setDeleteMark(isRecommend == 0);
            int i = recommendBaseService.updateMark(recommendEntity);
            if (i > 0) {
                b = true;
            }
        }

        return b;
    }

    /**
     * Same toggle as recommend, applied to the current user's join row for the reply.
     */
    public Object join(long repliesId, int isJoin) {
        ExceptionUtil.checkId(repliesId, "作品Id为空");
        boolean b = false;

        Long currentUserId = fetchUser.getCurrentUserId();

        JoinEntity joinEntity = joinBaseService.getByRepliesIdUserId(repliesId, currentUserId);

        if (Util.isEmpty(joinEntity)) {
            JoinEntity join = new JoinEntity();
            join.setRepliesId(repliesId);
            join.setUserId(currentUserId);
            join.setDeleteMark(isJoin == 0);
            joinBaseService.add(join);
            b = true;
        } else {
            joinEntity.setDeleteMark(isJoin == 0);
            int i = joinBaseService.updateMark(joinEntity);
            if (i > 0) {
                b = true;
            }
        }

        return b;
    }

    /**
     * Same filtering and paging as allList but over recommended replies; unlike allList, each
     * row's discussion is used without a null check.
     */
    public List<Map<String, Object>> recommendList(RepliesListForm repliesListForm, Page page) {
        List<Map<String, Object>> list = CollectionUtil.list();

        //通过筛选条件获取discussionId集合
        List<Long> discussionIdList = activityDiscussionBaseService
                .discussionIdListByRepliesListForm(repliesListForm.getActivityTypeId(), repliesListForm.getTermId(),
                        repliesListForm.getSubjectId(), repliesListForm.getSchoolId(),
                        repliesListForm.getActivityCategoryId());

        if (Util.isEmpty(discussionIdList)) {
            return list;
        }
        //通过discussionId获取回复信息
        //通过筛选条件获取replies列表
        list = repliesBaseService.recommendListByDiscussionIdList4ClassId(discussionIdList,
                repliesListForm.getClassId(), repliesListForm.getIsLike(), repliesListForm.getIsTime(), page);
        if (Util.isEmpty(list)) {
            return list;
        }
        list.parallelStream().forEach(map -> {

            DiscussionEntity discussionEntity = discussionBaseService.get((Long) map.get("discussionId"));

            UserInfoDto userInfoDto = userDetailService.detail((Long) map.get("studentId"));
            map.put("subjectId", discussionEntity.getSubjectId());
            map.put("title", discussionEntity.getTitle());
            map.put("activityType", activityTypeBaseService.getNameByDiscussionId(discussionEntity.getId()));
            map.put("userName", userInfoDto.getFullName());
            map.put("schoolName", userInfoDto.getSchoolInfo().getName());
            map.put("className", userBaseService.getClassNameByClassId((Long) map.get("classId")));
        });
        return list;
    }

    /**
     * Same as recommendList, but lists joined replies.
     */
    public List<Map<String, Object>> joinList(RepliesListForm repliesListForm, Page page) {
        List<Map<String, Object>> list = CollectionUtil.list();

        //通过筛选条件获取discussionId集合
        List<Long> discussionIdList = activityDiscussionBaseService
                .discussionIdListByRepliesListForm(repliesListForm.getActivityTypeId(), repliesListForm.getTermId(),
                        repliesListForm.getSubjectId(), repliesListForm.getSchoolId(),
                        repliesListForm.getActivityCategoryId());

        if (Util.isEmpty(discussionIdList)) {
            return list;
        }
        //通过discussionId获取回复信息
        //通过筛选条件获取replies列表
        list = repliesBaseService.joinListByDiscussionIdList4ClassId(discussionIdList, repliesListForm.getClassId(),
                repliesListForm.getIsLike(), repliesListForm.getIsTime(), page);
        if (Util.isEmpty(list)) {
            return list;
        }
        list.parallelStream().forEach(map -> {

            DiscussionEntity discussionEntity = discussionBaseService.get((Long) map.get("discussionId"));

            UserInfoDto userInfoDto = userDetailService.detail((Long) map.get("studentId"));

            map.put("subjectId", discussionEntity.getSubjectId());
            map.put("title", discussionEntity.getTitle());
            map.put("activityType", activityTypeBaseService.getNameByDiscussionId(discussionEntity.getId()));
            map.put("userName", userInfoDto.getFullName());
            map.put("schoolName", userInfoDto.getSchoolInfo().getName());
            map.put("className", userBaseService.getClassNameByClassId((Long) map.get("classId")));
        });
        return list;
    }

    /**
     * Rows come straight from joinAndJoinAwardList with the form's filters and are filled in
     * parallel; an empty list needs no check, since forEach then does nothing.
     */
    public List<Map<String, Object>> joinAndJoinAwardList(JoinAwardListForm joinAwardListForm, Page page) {


        List<Map<String, Object>> list = joinBaseService.joinAndJoinAwardList(joinAwardListForm.getSchoolId(),
                joinAwardListForm.getActivityTypeId(), joinAwardListForm.getClassId(), joinAwardListForm.getTermId(),
                joinAwardListForm.getSubjectId(), joinAwardListForm.getActivityCategoryId(), page);

        list.parallelStream().forEach(map -> {

            DiscussionEntity discussionEntity = discussionBaseService.get((Long) map.get("discussionId"));

            UserInfoDto userInfoDto = userDetailService.detail((Long) map.get("studentId"));

            map.put("subjectId", discussionEntity.getSubjectId());
            map.put("title", discussionEntity.getTitle());
            map.put("activityType", activityTypeBaseService.getNameByDiscussionId(discussionEntity.getId()));
            map.put("userName", userInfoDto.getFullName());
            map.put("schoolName", userInfoDto.getSchoolInfo().getName());
            map.put("className", userBaseService.getClassNameByClassId((Long) map.get("classId")));
        });

        return list;
    }

    /**
     * The reply's comments are passed to AppendUserUtil.append with the user base service; an
     * empty list is returned as is.
     */
    public List<Map<String, Object>> commentList(long repliesId) {
        ExceptionUtil.checkId(repliesId, "作品Id为空");
        List<Map<String, Object>> list = commentaryService.listBySourceId(repliesId);
        if (Util.isEmpty(list)) {
            return list;
        }
        return AppendUserUtil.append(list, userBaseService);
    }

    /**
     * Writes one .xls workbook straight to the response: the title in row 0, twelve headers in row
     * 1, and one row per buildData entry from row 2 on.
     */
    public void exportExcel(long termId, long subjectId, long activityCategoryId, HttpServletResponse response) {
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet = wb.createSheet("活动数据统计表");
        HSSFRow row1 = sheet.createRow(0);
        HSSFCell cell = row1.createCell((short) 0);
        cell.setCellValue("昌平暑期阅读活动数据统计");
        // The title cell is merged across columns 0 to 11, the width of the header row.
        sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 11));

        HSSFRow row2 = sheet.createRow(1);

        row2.createCell((short) 0).setCellValue("学段");
        row2.createCell((short) 1).setCellValue("学科");
        row2.createCell((short) 2).setCellValue("活动名称");
        row2.createCell((short) 3).setCellValue("学校");
        row2.createCell((short) 4).setCellValue("班级");
        row2.createCell((short) 5).setCellValue("教师姓名");
        row2.createCell((short) 6).setCellValue("学生数量");
        row2.createCell((short) 7).setCellValue("作品数量");
        row2.createCell((short) 8).setCellValue("教师点评");
        row2.createCell((short) 9).setCellValue("学生点评");
        row2.createCell((short) 10).setCellValue("鲜花数");
        row2.createCell((short) 11).setCellValue("点赞数");

        List<Map<String, Object>> list = this.buildData(termId, subjectId, activityCategoryId);

        // Data row i goes to sheet row 2 + i, below the title and headers; buildData puts each of
        // the twelve keys on every row it adds.
        for (int i = 0; i < list.size(); i++) {
            HSSFRow rowNew = sheet.createRow(2 + i);
            rowNew.createCell((short) 0).setCellValue(list.get(i).get("term").toString());
            rowNew.createCell((short) 1).setCellValue(list.get(i).get("subject").toString());
            rowNew.createCell((short) 2).setCellValue(list.get(i).get("activity").toString());
            rowNew.createCell((short) 3).setCellValue(list.get(i).get("school").toString());
            rowNew.createCell((short) 4).setCellValue(list.get(i).get("class").toString());
            rowNew.createCell((short) 5).setCellValue(list.get(i).get("teacher").toString());

            rowNew.createCell((short) 6).setCellValue(list.get(i).get("studentNumber").toString());
            rowNew.createCell((short) 7).setCellValue(list.get(i).get("repliesCount").toString());
            rowNew.createCell((short) 8).setCellValue(list.get(i).get("appraiseCount").toString());
            rowNew.createCell((short) 9).setCellValue(list.get(i).get("commentCount").toString());
            rowNew.createCell((short) 10).setCellValue(list.get(i).get("flowerCount").toString());
            rowNew.createCell((short) 11).setCellValue(list.get(i).get("likeCount").toString());

        }

        OutputStream output = null;
        try {
            output = response.getOutputStream();
            response.reset();
            // The download name is term-subject, so term 2 and subject 5 give 2-5.xls.
            response.setHeader("Content-disposition", "attachment; filename=" + termId + "-" + subjectId + ".xls");
            response.setContentType("application/msexcel");
            wb.write(output);
            // close runs only on success; an IOException is rethrown as the service exception.
            output.close();
        } catch (IOException e) {
            throw ExceptionUtil.pEx(e.getMessage(), e);
        }

    }

    /**
     * Builds one row per class release of each activity discussion matching the term, subject and
     * category. Example: a teacher discussion released to two existing classes gives two rows that
     * share the activity, school and teacher.
     */
    private List<Map<String, Object>> buildData(long termId, long subjectId, long activityCategoryId) {
        List<Map<String, Object>> resultList = CollectionUtil.list();

        List<Map<String, Object>> list = activityDiscussionBaseService.listBytermId4SubjectId(termId, subjectId,
                activityCategoryId);

        // Term and subject are loaded once and reused for every row; a missing one prints as an
        // empty string.
        TermDto termDto = termService.get(termId);
        SubjectEntity subjectEntity = subjectBaseService.get(subjectId);
        list.stream().forEach(map -> {

            //需要学校Id 班级Id  讨论Id     termService   activityTypeService  classService  organizationService    userService        
            List<ReleaseEntity> releaseList = releaseBaseService.list((Long) map.get("discussionId"));

            // School and teacher are looked up once per discussion, so each map must hold Long
            // discussionId and schoolId and a long teacherId.
            OrganizationDto organizationDto = organizationService.get((Long) map.get("schoolId"));
            UserEntity userEntity = userBaseService.get((long) map.get("teacherId"));

            releaseList.stream().forEach(releaseEntity -> {

                Map<String, Object> resultMap = MapUtil.map();

                // The reply ids of this release drive every count below.
                List<Long> repliesIdList = repliesBaseService.idListByReleaseId(releaseEntity.getId());

                resultMap.put("term", termDto == null ? "" : termDto.getName());
                resultMap.put("subject", subjectEntity == null ? "" : subjectEntity.getName());
                resultMap.put("activity", map.get("title"));
                resultMap.put("school", organizationDto == null ? "" : organizationDto.getName());

                ClassDto classDto = classService.get(releaseEntity.getClassId());

                // Releases whose class no longer exists produce no row.
                if (!Util.isEmpty(classDto)) {
                    resultMap.put("class", classDto.getName());
                    resultMap.put("teacher", userEntity == null ? "" : userEntity.getTrueName());
                    resultMap.put("studentNumber", userBaseService.listStudentByClassId(releaseEntity.getClassId())
                            .size());
                    // With no replies every count is 0; otherwise the number of works is the
                    // number of reply ids, and comments, appraisals, flowers and likes are each
                    // totalled over those ids.
                    if (Util.isEmpty(repliesIdList)) {
                        resultMap.put("commentCount", 0);
                        resultMap.put("appraiseCount", 0);
                        resultMap.put("flowerCount", 0);
                        resultMap.put("likeCount", 0);
                        resultMap.put("repliesCount", 0);

                    } else {
                        resultMap.put("repliesCount", repliesIdList.size());
                        resultMap.put("commentCount", commentaryService.countBySourceIdList(repliesIdList));
                        resultMap.put("appraiseCount", appraiseBaseService.list4Appraise(repliesIdList).size());
                        resultMap.put("flowerCount", repliesBaseService.flowerCountByIdList(repliesIdList));
                        resultMap.put("likeCount", likeBaseService.likeCountByRepliesIdList(repliesIdList));

                    }
                    resultList.add(resultMap);
                }

            });
        });

        return resultList;

    }

    /**
     * Fetches one page of award rows filtered by the form fields and sort, then adds title, type,
     * student, teacher, school and class names in parallel; the teacher is the owner of the
     * reply's discussion, which must exist.
     */
    public List<Map<String, Object>> joinAwardList(long activityCategoryId, JoinAwardListForm joinAwardListForm,
            int sort, Page page) {
        List<Map<String, Object>> list = joinBaseService.joinAwardList(activityCategoryId,
                BeanTransferUtil.toObject(joinAwardListForm, JoinAwardEntity.class), sort, page);

        list.parallelStream().forEach(map -> {
            DiscussionEntity discussionEntity = discussionBaseService.get((Long) map.get("discussionId"));
            UserInfoDto userInfoDto = userDetailService.detail((Long) map.get("studentId"));
            UserInfoDto userTcInfoDto = userDetailService.detail(discussionEntity.getUserId());

            map.put("title", discussionEntity.getTitle());
            map.put("activityType", activityTypeBaseService.getNameByDiscussionId(discussionEntity.getId()));
            map.put("userName", userInfoDto.getFullName());
            map.put("teacherName", userTcInfoDto.getFullName());
            map.put("schoolName", userInfoDto.getSchoolInfo().getName());
            map.put("className", userBaseService.getClassNameByClassId((Long) map.get("classId")));
        });

        return list;
    }

    /**
     * Saves a new award with a fresh id and the current user as creator; all other fields come
     * from the form.
     */
    public void addJoinAward(JoinAwardForm joinAwardForm) {
        JoinAwardEntity joinAwardEntity = BeanTransferUtil.toObject(joinAwardForm, JoinAwardEntity.class);
        joinAwardEntity.setId(idGen.getId());
        joinAwardEntity.setCreaterId(fetchUser.getCurrentUserId());
        joinBaseService.addJoinAward(joinAwardEntity);
    }

    /**
     * The form fields are copied onto an award entity and passed on for update.
     */
    public void updateJoinAward(JoinAwardForm joinAwardForm) {
        joinBaseService.updateJoinAward(BeanTransferUtil.toObject(joinAwardForm, JoinAwardEntity.class));

    }

    /**
     * The form fields are copied onto an award entity and passed on for deletion.
     */
    public void deleteJoinAward(JoinAwardForm joinAwardForm) {

        joinBaseService.deleteJoinAward(BeanTransferUtil.toObject(joinAwardForm, JoinAwardEntity.class));

    }

    /**
     * Exports only the page given in page, since the rows come from joinAwardList with the same
     * paging.
     */
    public void exportExcelAward(long activityCategoryId, JoinAwardListForm joinAwardListForm, int sort, Page page,
            HttpServletResponse response) {
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet = wb.createSheet("活动数据统计表");
        HSSFRow row1 = sheet.createRow(0);
        HSSFCell cell = row1.createCell((short) 0);
        cell.setCellValue("阅读活动评奖统计");
        // The title is merged over columns 0 to 11, while the header row below fills columns 0 to
        // 8.
        sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 11));

        HSSFRow row2 = sheet.createRow(1);
        row2.createCell((short) 0).setCellValue("学生姓名");
        row2.createCell((short) 1).setCellValue("学校");
        row2.createCell((short) 2).setCellValue("班级");
        row2.createCell((short) 3).setCellValue("所属主题");
        row2.createCell((short) 4).setCellValue("作品类型");
        row2.createCell((short) 5).setCellValue("得分（分）");
        row2.createCell((short) 6).setCellValue("奖项");
        // Columns 6 and 7 carry the same heading and hold prize1 and prize2 respectively.
        row2.createCell((short) 7).setCellValue("奖项");
        row2.createCell((short) 8).setCellValue("指导老师");

        List<Map<String, Object>> list = this.joinAwardList(activityCategoryId, joinAwardListForm, sort, page);

        for (int i = 0; i < list.size(); i++) {
            HSSFRow rowNew = sheet.createRow(2 + i);
            // Only userName and teacherName may be null and then print as empty; the other fields
            // are converted with toString directly.
            rowNew.createCell((short) 0).setCellValue(
                    list.get(i).get("userName") == null ? "" : list.get(i).get("userName").toString());
            rowNew.createCell((short) 1).setCellValue(list.get(i).get("schoolName").toString());
            rowNew.createCell((short) 2).setCellValue(list.get(i).get("className").toString());
            rowNew.createCell((short) 3).setCellValue(list.get(i).get("title").toString());

            // type, prize1 and prize2 are parsed from their string form to int and turned into
            // labels through their enums.
            rowNew.createCell((short) 4).setCellValue(
                    AwardTypeEnum.getValue(Integer.parseInt(list.get(i).get("type").toString())));
            rowNew.createCell((short) 5).setCellValue(list.get(i).get("score").toString());
            rowNew.createCell((short) 6).setCellValue(
                    Prize1TypeEnum.getValue(Integer.parseInt(list.get(i).get("prize1").toString())));
            rowNew.createCell((short) 7).setCellValue(
                    Prize2TypeEnum.getValue(Integer.parseInt(list.get(i).get("prize2").toString())));
            rowNew.createCell((short) 8).setCellValue(
                    list.get(i).get("teacherName") == null ? "" : list.get(i).get("teacherName").toString());
        }

        OutputStream output = null;
        try {
            output = response.getOutputStream();
            response.reset();
            // The file name is schoolId-subjectId from the form, so school 9 and subject 3 give
            // 9-3.xls.
            response.setHeader("Content-disposition", "attachment; filename=" + joinAwardListForm.getSchoolId() + "-"
                    + joinAwardListForm.getSubjectId() + ".xls");
            response.setContentType("application/msexcel");
            wb.write(output);
            output.close();
        } catch (IOException e) {
            throw ExceptionUtil.pEx(e.getMessage(), e);
        }
    }

}
