/*
 * Spring service over the activity types linked to a category, run inside transactions. Beyond
 * BaseService, it adds one bulk delete that removes every type row for a given category id.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.ActivityCategoryTypeBaseDao;
import com.weltato.discuss.entity.ActivityCategoryTypeEntity;
import com.we.core.db.service.BaseService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/** ActivityCategoyType service
 */
@Service
@Transactional
public class ActivityCategoryTypeBaseService extends BaseService<ActivityCategoryTypeBaseDao,ActivityCategoryTypeEntity> {
    
    @Autowired
    private ActivityCategoryTypeBaseDao activityCategoryTypeBaseDao;

    /** 删除该版本的活动类型
     * @param activityCategoryId version id
     * @return 删除的数据量
     */
    public int deleteByCategoryId(final long activityCategoryId) {
        // Returns the DAO's affected-row count, so 0 means there were no type rows for that
        // category; the id is not checked first.
        return activityCategoryTypeBaseDao.deleteByCategoryId(activityCategoryId);
    }
}
