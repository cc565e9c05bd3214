/*
 * Spring service over the periods that belong to an activity category, run inside transactions.
 * Beyond what BaseService provides, it offers two lookups keyed by category id: all periods of a
 * category, and the single maximum one. Both pass straight through to the DAO.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.ActivityCategoryPeriodBaseDao;
import com.weltato.discuss.entity.ActivityCategoryPeriodEntity;
import com.we.core.db.service.BaseService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/** activity category period service
 */
@Service
@Transactional
public class ActivityCategoryPeriodBaseService extends BaseService<ActivityCategoryPeriodBaseDao,ActivityCategoryPeriodEntity> {
    
    @Autowired
    private ActivityCategoryPeriodBaseDao activityCategoryPeriodBaseDao;

    /** 获取categor下层连接的periodlist
     * @param activityCategoryId 版本id
     * @return period list
     */
    public List<ActivityCategoryPeriodEntity> listByCategoryId(long activityCategoryId) {
        return activityCategoryPeriodBaseDao.listByCategoryId(activityCategoryId);
    }

    /**
     * Delegates fully to the DAO. Which period counts as the maximum, and what comes back when the
     * category has no periods, is decided by the DAO query, not here.
     */
    public ActivityCategoryPeriodEntity getMaxByCategoryId(long activityCategoryId) {
        return activityCategoryPeriodBaseDao.getMaxByCategoryId(activityCategoryId);
    }



}
