package com.weltato.discuss.service;

import com.weltato.discuss.dao.ActivityDao;
import com.weltato.discuss.entity.ActivityEntity;
import com.we.core.db.service.BaseService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/** activity service
 */
@Service
@Transactional
public class ActivityBaseService extends BaseService<ActivityDao,ActivityEntity> {
    
    @Autowired
    private ActivityDao activityDao;

    /**
     * 获取创建者的活动list 
     * @param userId 用户id
     * @param activityCategoryId period id
     * @return 创建者的活动list
     */
    public List<Map<String, Object>> listByCreaterId(final Long userId,final Long activityCategoryId) {
        // userId and activityCategoryId are boxed Longs and reach the DAO as given, null included,
        // with no check here.
        return activityDao.listByCreaterId(userId,activityCategoryId);
    }

    /** 获取活动list
     * @param activityCategoryId period id
     * @return 活动list
     */
    public List<Map<String, Object>> list(final Long activityCategoryId) {
        return activityDao.list(activityCategoryId);
    }
    
    /**
     * 发布活动 
     * @param activityId 活动id
     * @return 发布的数据量
     */
    public int release(long activityId) {
    	// activityId is not validated here. The returned int comes unchanged from the DAO.
    	return activityDao.release(activityId);
    }
}
