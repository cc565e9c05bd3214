/*
 * Static helpers fill class names into discussion records by looking up class ids through
 * GradeBaseService, and check whether the current user belongs to a given class. The list methods
 * call the single-record methods on each item, change the records in place and return the same
 * list. A missing grade record or a null service gives an empty name rather than an error. A null
 * or empty input yields a new empty collection instead of the argument.
 */
package com.weltato.discuss.util;

import com.weltato.discuss.entity.TeacherDiscussionEntity;
import com.weltato.user.entity.GradeEntity;
import com.weltato.user.interfaces.IFetchUser;
import com.weltato.user.service.GradeBaseService;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.ConvertUtil;
import com.we.core.common.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 用户填写学段-班级名称
 */
public class AppendGradeUtil {

    // 班级如果为空,显示空
    private final static String EMPTY_NAME = "";

    // 老师角色ID  约定
    private final static String TEACHER_ROLEID = "2";

    // 学生角色ID  约定
    private final static String STUDENT_ROLEID = "1";

    // 班级ID起始点  约定
    private final static int CLASS_ID = 1;

    /**
     * 是否登录进班级判断
     * @param gradeBaseService
     * @param fetchUser
     * @param classId
     * @return
     */
    public static boolean isLoginInClass(GradeBaseService gradeBaseService, IFetchUser fetchUser, long classId) {
        // Stays empty for user types other than student or teacher, so such users are never
        // reported as being in the class.
        List<GradeEntity> list = CollectionUtil.list();
        String userRoleId = fetchUser.getCurrentUser().getUserType();
        if(STUDENT_ROLEID.equals(userRoleId)){
            list = gradeBaseService.list4Student(fetchUser.getCurrentUserId());
        } else if(TEACHER_ROLEID.equals(userRoleId)){
            list = gradeBaseService.list4Teacher(fetchUser.getCurrentUserId());
        }
        for (GradeEntity gradeEntity : list) {
            // Linear scan over the user's classes; the first matching id returns true.
            if (gradeEntity.getId().equals(classId)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Each map is changed in place; for a null or empty list a fresh empty list is returned, not
     * the argument.
     */
    public static List<Map<String, Object>> append(List<Map<String, Object>> list, GradeBaseService gradeBaseService){
        if(Util.isEmpty(list)) {
            return CollectionUtil.list();
        }
        for(Map<String, Object> map : list) {
            append(map, gradeBaseService);
        }
        return list;
    }

    public static List<TeacherDiscussionEntity> appendClassName(List<TeacherDiscussionEntity> list, GradeBaseService gradeBaseService){
        if(Util.isEmpty(list)) {
            return CollectionUtil.list();
        }

        for(TeacherDiscussionEntity entity : list) {
            // 访问用户基础服务，获取班级名称
            GradeEntity gradeEntity = gradeBaseService.get(entity.getClassId());
            // Unlike the map variant, no lower bound is checked on the class id here; every entity
            // gets a className, empty when the lookup finds nothing.
            if(!Util.isEmpty(gradeEntity)) {
                entity.setClassName(gradeEntity.getClassName());
            } else {
                entity.setClassName(EMPTY_NAME);
            }
        }
        return list;
    }

    public static Map<String, Object> append(Map<String, Object> map, GradeBaseService gradeBaseService) {
        if (Util.isEmpty(map)) {
            return new HashMap<>();
        }
        // 如果获取对象为null，班级名称为""
        if(Util.isEmpty(gradeBaseService)){
            map.put("className", EMPTY_NAME);
            return map;
        }

        // obj2long turns the stored classId into a long; for example, classId 0 is below 1, so the
        // map comes back with no className key added.
        long classId = ConvertUtil.obj2long(map.get("classId"));
        //获取的班级ID号 < 起始点  返回原值
        if (classId < CLASS_ID) {
            return map;
        }
        // 访问用户基础服务，获取班级名称
        GradeEntity gradeEntity = gradeBaseService.get(classId);
        if (!Util.isEmpty(gradeEntity)) {
            map.put("className", gradeEntity.getClassName());
        } else  {
            map.put("className", EMPTY_NAME);
        }
        return map;
    }


}
