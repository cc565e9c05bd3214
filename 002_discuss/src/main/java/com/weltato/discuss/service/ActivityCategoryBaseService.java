/*
 * Spring service over activity categories, run inside transactions. It inherits generic operations
 * from BaseService for its DAO and entity, and adds one listing query whose rows come back as
 * column-name maps.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.ActivityCategoryBaseDao;
import com.weltato.discuss.entity.ActivityCategoryEntity;
import com.we.core.db.service.BaseService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/** activity category service
 */
@Service
@Transactional
public class ActivityCategoryBaseService extends BaseService<ActivityCategoryBaseDao,ActivityCategoryEntity> {
    
    @Autowired
    private ActivityCategoryBaseDao activityCategoryBaseDao;

    /**
     * 获取版本list 
     * @return 版本list
     */
    public List<Map<String, Object>> listByActivityCategory() {
        // The DAO result is returned unchanged; no filtering or mapping happens here.
        return activityCategoryBaseDao.listByActivityCategory();
    }
}
