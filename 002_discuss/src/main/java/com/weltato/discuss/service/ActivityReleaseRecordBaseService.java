/*
 * Spring service over activity release records, run inside transactions. It adds one lookup, which
 * finds the release record for a given activity and user pair through the DAO.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.ActivityReleaseRecordBaseDao;
import com.weltato.discuss.entity.ActivityReleaseRecordEntity;
import com.we.core.db.service.BaseService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/** ActivityReleaseRecord service
 */
@Service
@Transactional
public class ActivityReleaseRecordBaseService extends BaseService<ActivityReleaseRecordBaseDao,ActivityReleaseRecordEntity> {
    
    @Autowired
    private ActivityReleaseRecordBaseDao activityReleaseRecordBaseDao;

    /** 通过活动id得到相应活动的发布状态
     * @param activityId activityId
     * @param userId userId
     * @return activity release record entity
     */
    public ActivityReleaseRecordEntity getByActivityId(long activityId,long userId) {
        // Both ids are passed on unchecked, and the lookup is keyed on the activity and the user
        // together, not on the activity alone.
        return activityReleaseRecordBaseDao.getByActivityId(activityId,userId);
    }
}
