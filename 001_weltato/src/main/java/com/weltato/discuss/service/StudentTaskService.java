/*
 * Lists the current user's tasks, optionally narrowed by subject and type, and enriches each row
 * with names and activity details. The two shorter overloads fill in 0 for the missing arguments
 * and funnel into list(subjectId, type, page). That method queries the DAO with the current user
 * id and today's date, then hands the rows to idTransformationName. listGrade returns the classes
 * linked to the current user as a student.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.StudentTaskDao;
import com.weltato.discuss.util.AppendGradeUtil;
import com.weltato.discuss.util.AppendSubjectUtil;
import com.weltato.discuss.util.AppendUserUtil;
import com.weltato.user.entity.GradeEntity;
import com.weltato.user.interfaces.IFetchUser;
import com.weltato.user.service.GradeBaseService;
import com.weltato.user.service.SubjectBaseService;
import com.weltato.user.service.UserBaseService;
import com.we.core.common.util.DateUtil;
import com.we.core.common.util.Util;
import com.we.core.db.page.Page;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 学生任务
 */
@Service
public class StudentTaskService {

    @Autowired
    private StudentTaskDao studentTaskDao;

    @Autowired
    private IFetchUser fetchUser;
    
    @Autowired
    private UserBaseService userBaseService;

    @Autowired
    private SubjectBaseService subjectBaseService;

    @Autowired
    private GradeBaseService gradeBaseService;
    @Autowired
    private ActivityDiscussionBaseService  activityDiscussionBaseService;

    private final String EMPTY_NAME = "";

    //**********************************************  方法分割线   ********************************************



    /**
     * @param page
     * @return
     */
    public List<Map<String, Object>> list( Page page ){
        // Passes 0 as the subject id; what 0 selects is decided by the DAO query.
        return list( 0, page );
    }

    /**
     * @param page
     * @return
     */
    public List<Map<String, Object>> list( long subjectId, Page page ){
        // Passes 0 as the type, with the same meaning the DAO gives 0 for the subject.
        return list( subjectId, 0, page );
    }

    /**
     * @param page
     * @param type
     * @param subjectId
     * @return
     */
    public List<Map<String, Object>> list( long subjectId, int type, Page page ){
        // The current user and today's date are supplied here, so callers cannot query another
        // user's tasks through this method.
        List<Map<String, Object>> list = studentTaskDao.list( fetchUser.getCurrentUserId(), subjectId, type,
                DateUtil.nowDate(), page);

        return idTransformationName( list );
    }

    /**
     * 补充学科、班级、用户名称及活动信息
     * @param list
     * @return
     */
    private List<Map<String, Object>> idTransformationName( List<Map<String, Object>> list ){

        // Rows are enriched in parallel; each lambda touches only its own map, and the list's
        // order is not changed.
        list.parallelStream().forEach( map -> {
            map = AppendSubjectUtil.append( map, subjectBaseService );
            map = AppendGradeUtil.append( map,gradeBaseService );
            AppendUserUtil.append( map, userBaseService );
            // Every row gets activity 0 by default; it is raised to 1 only when activity info
            // exists for its discussion.
            map.put("activity",0);
            // The cast requires discussionId to be stored as a Long (or null); any other numeric
            // type throws a ClassCastException.
            Map<String, Object> activityInfo = activityDiscussionBaseService.getActivityInfo((Long) map.get("discussionId"));
            if(!Util.isEmpty(activityInfo)){
                map.put("activity",1);
                map.put("activityCategoryName",activityInfo.get("name"));
            }

        } );

        return list;
    }

    public List<GradeEntity> listGrade() {
        // Classes are looked up for the current user in the student role.
        return gradeBaseService.list4Student(fetchUser.getCurrentUserId());
    }
}
