/*
 * Supports looking across other classes and schools. It builds a paged class list filtered by
 * school name and district and re-sorted by activity count, plus recommended-class and
 * active-theme lists filled in with school, class and user names. It also checks whether the
 * current user belongs to a class or may see a release. Lists come from CrossWatchDao or
 * GradeBaseService as row maps and are enriched in place by per-row lookups. The visibility check
 * gets the range from VisibleRangeService and the decision from CommonDiscussionService, and
 * throws instead of returning false.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.CrossWatchDao;
import com.weltato.discuss.form.clazz.ClassListForm;
import com.weltato.user.entity.GradeEntity;
import com.weltato.user.entity.SchoolEntity;
import com.weltato.user.entity.UserEntity;
import com.weltato.user.interfaces.IFetchUser;
import com.weltato.user.service.GradeBaseService;
import com.weltato.user.service.SchoolBaseService;
import com.weltato.user.service.UserBaseService;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.Util;
import com.we.core.db.page.Page;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 跨级看服务
 */
@Service
public class CrossWatchService {

    /**
     * User type codes are compared as strings with UserEntity.getUserType. Any type other than
     * these two is treated as not a class member.
     */
    private static final String TEACHER = "2";

    private static final String STUDENT = "1";

    @Autowired
    private CrossWatchDao crossWatchDao;
    @Autowired
    private GradeBaseService gradeBaseService;
    @Autowired
    private SchoolBaseService schoolBaseService;
    @Autowired
    private UserBaseService userBaseService;
    @Autowired
    private IFetchUser fetchUser;
    @Autowired
    private GradeBaseService baseService;
    @Autowired
    private CommonDiscussionService commonDiscussionService;
    @Autowired
    private VisibleRangeService rangeService;

    public List<Map<String, Object>> list(ClassListForm classListForm, Page page) {
        // If no school matches the name, an empty list is returned before any class query runs,
        // and the page object is never passed on.
        List<Long> schoolIds = schoolBaseService.querySchools4SchoolName(classListForm.getSchoolName());
        List<Map<String, Object>> classes = CollectionUtil.list();
        if (schoolIds.size() <= 0) {
            return classes;
        }
        classListForm.setSchoolIds(schoolIds);
        //获取班级列表并且要有分页
        classes = gradeBaseService.queryGradesBySchoolIds(schoolIds, classListForm.getDistrictId(), page);
        if (Util.isEmpty(classes)) {
            return classes;
        }
        // Each class row costs one extra count query, keyed by its "Id" entry with a capital I,
        // which must be present and parse as a long.
        for (Map<String, Object> map : classes) {
            //获取班级的活动数
            map.put("activityCount", getActivityCountByclassId(Long.valueOf(map.get("Id").toString())));
        }
        //按照班级的活动数降序排列
        listSort(classes);
        // Sorting happens after paging, so it orders classes only within the fetched page, not
        // across pages. For example, a page holding counts 3, 9, 0 comes back as 9, 3, 0.
        return classes;
    }

    /**
     * Sorts the list in place, largest activityCount first. Every row's activityCount must be a
     * non-null Integer, as list sets it, because both the cast and compareTo depend on that.
     */
    public void listSort(List<Map<String, Object>> resultList) {
        Collections.sort(resultList,new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> o1, Map<String, Object> o2) {
                Integer i1 = (Integer) o1.get("activityCount");
                Integer i2 = (Integer) o2.get("activityCount");
                // Comparing i2 to i1 reverses natural order. Equal counts keep their input order
                // because Collections.sort is stable.
                return i2.compareTo(i1);
            }
        });
    }

    /**
     * 获取优秀班级的列表
     */
    public List<Map<String, Object>> queryRecommendClassList() {
        //暂时不传学校的id
        List<Long> schoolIds = null;
        // The DAO always receives a null school list from this method.
        List<Map<String, Object>> queryRecommendClassList = crossWatchDao.queryRecommendClassList(schoolIds);
        if (Util.isEmpty(queryRecommendClassList)) {
            return queryRecommendClassList;
        }
        for (Map<String, Object> map : queryRecommendClassList) {
            // classId must be present in every row; its string form is parsed to a long. A row
            // whose class cannot be found is skipped and keeps only its DAO fields.
            GradeEntity gradeEntity = gradeBaseService.get(Long.valueOf(map.get("classId").toString()));
            if (Util.isEmpty(gradeEntity)) {
                continue;
            }
            SchoolEntity schoolEntity = schoolBaseService.get(gradeEntity.getSchoolId());
            if (Util.isEmpty(schoolEntity)) {
                // A class whose school cannot be found still gets a placeholder school name. A
                // missing class, by contrast, leaves the row with no names at all.
                map.put("schoolName", "无");
            } else {
                map.put("schoolName", schoolEntity.getName());
            }
            map.put("className", gradeEntity.getClassName());
            map.put("classImage", gradeEntity.getClassImage());
        }
        return queryRecommendClassList;
    }

    /**
     * 活跃主题列表
     */
    public List<Map<String, Object>> queryActiveThemeList() {
        List<Long> schoolIds = null;
        // This result is iterated without an emptiness check, so the DAO must return a list rather
        // than null.
        List<Map<String, Object>> queryActiveThemeList = crossWatchDao.queryActiveThemeList(schoolIds);
        for (Map<String, Object> map : queryActiveThemeList) {
        	//为空就跳过
        	if(Util.isEmpty(map.get("userId"))){
        		continue;
        	}
            UserEntity userEntity = userBaseService.get(Long.valueOf(map.get("userId").toString()));
            if (Util.isEmpty(userEntity)) {
                continue;
            }
            SchoolEntity schoolEntity = schoolBaseService.get(userEntity.getSchoolId());
            if (Util.isEmpty(schoolEntity)) {
                map.put("schoolName", "无");
            } else {
                map.put("schoolName", schoolEntity.getName());
            }
            map.put("userName", userEntity.getTrueName());
        }
        return queryActiveThemeList;
    }

    /**
     * 根据班级id查看活动数
     */
    private int getActivityCountByclassId(long classId) {
        // The count returned here becomes the row's activityCount, which listSort later casts to
        // Integer.
        return crossWatchDao.getActivityCountByclassId(classId);
    }

    /**
     * 该班级是否是登录用户的班级
     */
    public boolean isClassMembers(long classId) {
        ExceptionUtil.checkId(classId, "班级");
        UserEntity userEntity=fetchUser.getCurrentUser();
        //老师
        String userType=userEntity.getUserType();
        // Teachers are matched against the classes listed for them by list4Teacher, students
        // against list4Student. Any other user type gets false without a class lookup.
        if(TEACHER.equals(userType)){
            List<GradeEntity> gradeEntitys=baseService.list4Teacher(userEntity.getId());
            return isClass(gradeEntitys,classId);
        }
        //学生
        if(STUDENT.equals(userType)){
            List<GradeEntity> gradeEntitys=baseService.list4Student(userEntity.getId());
            return isClass(gradeEntitys,classId);
        }
        return false;
    }

    /**
     * 判断学生或老师id是否属于对应的班级
     * 
     * @param gradeEntitys
     * @param classId
     */
    public boolean isClass(List<GradeEntity> gradeEntitys,long classId) {
    	// Does a linear scan and returns true on the first class whose id equals classId. An empty
    	// list yields false.
    	for(GradeEntity gradeEntity : gradeEntitys){
    		//判断班级id相同即有权限
    		if(gradeEntity.getId() == classId){
    			return true;
    		}
    	}
		return false;
	}

    /**
     * 查看发起人是否限制了查看范围，判断是否能查看
     */
    public boolean isVisibleRange(long releaseId) {
        ExceptionUtil.checkId(releaseId, "发布");
        /**
         * 判断范围是否可见
         * 不可见 提示没有查看的权限
         */
        Map<String, Object> visibleRange = rangeService.getMap(releaseId);
        // If no range is stored for the release, nothing restricts it, so it is visible.
        if(Util.isEmpty(visibleRange)){
        	return true;
        }
        // A user outside a stored range gets a permission exception rather than false, so a caller
        // that gets a return value always gets true.
        boolean bool=commonDiscussionService.isVisibleRange(visibleRange);
        if(!bool){
        	throw ExceptionUtil.pEx("你没有查看的权限");
        }
        return bool;
    }

}
