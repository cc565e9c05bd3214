/*
 * Builds user rankings by popularity and activity, either for a release filtered by a count source
 * type or for a class. Each method checks its ids, asks CommonRankDao for the ranked rows, and
 * adds user data to each row through AppendUserUtil.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.CommonRankDao;
import com.weltato.discuss.enums.CountSourceTypeEnum;
import com.weltato.discuss.util.AppendUserUtil;
import com.weltato.user.service.UserBaseService;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.EnumUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.Util;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CommonRankService {
    @Autowired
    private CommonRankDao commonRankDao;
    
    @Autowired
    private UserBaseService userBaseService;
    
    /**
     * Fixed type value passed to both community ranking queries.
     */
    private final int STUDENT_COMMUNITY_TYPE = 2;
    public List<Map<String, Object>> listPopularity(long releaseId, int type) {
        ExceptionUtil.checkId(releaseId, "发布");
        ExceptionUtil.checkId(type, "类型");
        
        return AppendUserUtil.append(
                commonRankDao.listPopularity(releaseId, EnumUtil.getValue(CountSourceTypeEnum.class,type)), 
                userBaseService);
    }
    
    public List<Map<String, Object>> listActive(long releaseId, int type) {
        ExceptionUtil.checkId(releaseId, "发布");
        
        return AppendUserUtil.append(
                commonRankDao.listActive(releaseId, EnumUtil.getValue(CountSourceTypeEnum.class,type)), 
                userBaseService);
    }
    
    public List<Map<String, Object>> listCommunityPopularity(long classId) {
        ExceptionUtil.checkId(classId, "班级");
        
        return AppendUserUtil.append(
                commonRankDao.listCommunityPopularity(classId, STUDENT_COMMUNITY_TYPE), 
                userBaseService);
    }
    
    public List<Map<String, Object>> listCommunityActive(long classId) {
        ExceptionUtil.checkId(classId, "班级");
        
        return AppendUserUtil.append(
                commonRankDao.listCommunityActive(classId, STUDENT_COMMUNITY_TYPE), 
                userBaseService);
    }
    
    public List<Map<String, Object>> listPopularity4Class(long classId) {
        ExceptionUtil.checkId(classId, "班级");
        
        return AppendUserUtil.append(
                commonRankDao.listPopularity4Class(classId), 
                userBaseService);
    }
    
    public List<Map<String, Object>> listActive4Class(long classId) {
        ExceptionUtil.checkId(classId, "班级");
        // Works in two steps: it first gets the class's source ids, then ranks activity over those
        // sources.
        List<Long> sourceList = commonRankDao.list4Source(classId);
        if(Util.isEmpty(sourceList)) {
            // With no sources, an empty list is returned and the ranking query is never run.
            return CollectionUtil.list(new Map[0]);
        }
        
        return AppendUserUtil.append(
                commonRankDao.listActive4Class(sourceList), 
                userBaseService);
    }
}
