/*
 * Builds teacher-facing lists and counts of teaching activity for one release. The three list
 * methods follow the same path. Each loads the release by the form's release id and copies its
 * discussion id into that same form. It then runs the matching DAO query and fills in each row's
 * student names and image through setUserInfo. getTeachCount adds up the release's rows in the
 * replies or opus table and, for opus releases, adds the marking count from TeacherMarkingService.
 * getTeachCountWithDiscussionId first finds the release from a discussion and a class.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.TeacherTeachDao;
import com.weltato.discuss.entity.ReleaseEntity;
import com.weltato.discuss.enums.CountSourceTypeEnum;
import com.weltato.discuss.form.TeachForm;
import com.weltato.user.entity.UserEntity;
import com.weltato.user.service.UserBaseService;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.ConvertUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.MapUtil;
import com.we.core.common.util.Util;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TeacherTeachService {

    @Autowired
    private TeacherTeachDao teacherTeachDao;

    @Autowired
    private UserBaseService userBaseService;

    @Autowired
    private ReleaseBaseService releaseBaseService;

    @Autowired
    private TeacherMarkingService teacherMarkingService;


    /**
     * 习作点评中学生点评列表
     *
     * @param teacherTeachForm 表单
     * @return 学生id，评阅数量
     */
    public List<Map<String, Object>> list4TeachOpus(@Param("form") TeachForm teacherTeachForm) {
        // The caller's form is changed here, and the DAO query reads the discussion id set on it,
        // so this step must come before the query; the two sibling list methods rely on the same
        // order.
        ReleaseEntity releaseEntity = releaseBaseService.get(teacherTeachForm.getReleaseId());
        teacherTeachForm.setDiscussionId(releaseEntity.getDiscussionId());
        return setUserInfo(teacherTeachDao.list4TeachOpus(teacherTeachForm));
    }


    public List<Map<String, Object>> list4TeachRelies(@Param("form") TeachForm teacherTeachForm) {
        ReleaseEntity releaseEntity = releaseBaseService.get(teacherTeachForm.getReleaseId());
        teacherTeachForm.setDiscussionId(releaseEntity.getDiscussionId());
        return setUserInfo(teacherTeachDao.list4TeachRelies(teacherTeachForm));

    }


    public List<Map<String, Object>> list4TeachMarking(@Param("form") TeachForm teacherTeachForm) {
        ReleaseEntity releaseEntity = releaseBaseService.get(teacherTeachForm.getReleaseId());
        teacherTeachForm.setDiscussionId(releaseEntity.getDiscussionId());
        return setUserInfo(teacherTeachDao.list4TeachMarking(teacherTeachForm));
    }


    /**
     * 获取老师点评的数量，点评只有习作和专题
     *
     * @param discussionId 讨论id
     * @param classId      班级id
     * @return
     */
    public long getTeachCountWithDiscussionId(long discussionId, long classId) {
        ExceptionUtil.checkEmpty(discussionId, "讨论id不能为空!");
        ExceptionUtil.checkEmpty(classId, "班级id不能为空!");
        ReleaseEntity releaseEntity = releaseBaseService.getReleaseEntity(discussionId, classId);

        // A discussion that was never released to this class has no release row, so the count is
        // zero rather than an error.
        if (Util.isEmpty(releaseEntity)) {
            return 0L;
        }

        return getTeachCount(releaseEntity.getId(), releaseEntity.getType());
    }


    /**
     * 获取老师点评的数量，点评只有习作和专题
     *
     * @param releaseId
     * @param type
     * @return
     */
    public long getTeachCount(long releaseId, int type) {
        ExceptionUtil.checkEmpty(releaseId, "发布id不能为空!");
        ExceptionUtil.checkEmpty(type, "类型不能为空!");

        // The replies table is the default, so any type other than the opus key counts replies.
        String tableName = CountSourceTypeEnum.REPLIES.value();

        long count = 0;
        // Example: an opus release with 3 markings and 5 rows in the opus table returns 8, while a
        // non-opus release with 5 reply rows returns 5.
        if (type == CountSourceTypeEnum.OPUS.intKey()) {
            tableName = CountSourceTypeEnum.OPUS.value();

            // 习作还需加上批阅的数量
            count += teacherMarkingService.getTeachCount(releaseId);
        }

        count += teacherTeachDao.getTeachCount(releaseId, tableName);

        return count;
    }


    /**
     * 在这里补齐用户信息
     *
     * @param teachList 数据列表
     * @return
     */
    private List<Map<String, Object>> setUserInfo(List<Map<String, Object>> teachList) {
        // A null or empty DAO result returns a new empty list, so no user lookup is made with an
        // empty id list.
        if (Util.isEmpty(teachList)) {
            return CollectionUtil.list();
        }
        // Users for all rows are fetched in one batch and then matched per row in memory, instead
        // of one query per row.
        List<UserEntity> userList = userBaseService.list(getStudentIds(teachList));
        for (Map<String, Object> map : teachList) {
            // A row whose studentId matches no loaded user receives an empty map, so it keeps its
            // own keys and gains no name or image fields.
            map.putAll(findUserInfo(userList, ConvertUtil.obj2long(map.get("studentId"))));
        }

        return teachList;
    }

    private List<Long> getStudentIds(List<Map<String, Object>> teachList) {
        List<Long> studentIds = CollectionUtil.list();
        for (Map<String, Object> map : teachList) {
            studentIds.add(ConvertUtil.obj2long(map.get("studentId")));
        }

        return studentIds;
    }

    /**
     * This is a linear scan of the batch, so cost grows with rows times users; the three keys are
     * only set when a user with that id is found.
     */
    private Map<String, Object> findUserInfo(List<UserEntity> userEntities, long studentId) {
        Map<String, Object> map = MapUtil.map();
        for (UserEntity userEntity : userEntities) {
            if (studentId == userEntity.getId()) {
                map.put("studentTrueName", userEntity.getTrueName());
                map.put("studentNickName", userEntity.getNickName());
                map.put("userImage", userEntity.getUserImage());
            }
        }
        return map;
    }


}
