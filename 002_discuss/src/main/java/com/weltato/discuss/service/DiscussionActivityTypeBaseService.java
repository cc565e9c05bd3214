/*
 * Spring service for discussion–activity-type relation records. On top of the inherited
 * BaseService operations it adds one insert that hands the entity straight to its DAO, inside the
 * class-wide transaction.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.DiscussionActivityTypeDao;
import com.weltato.discuss.entity.DiscussionActivityTypeEntity;
import com.we.core.db.service.BaseService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 讨论、活动类型关系持久化层接口类
 */
@Service
@Transactional
public class DiscussionActivityTypeBaseService extends BaseService<DiscussionActivityTypeDao, DiscussionActivityTypeEntity> {
    @Autowired
    private DiscussionActivityTypeDao discussionActivityTypeDao;

    /**
     * Returns the int that the DAO's addToActivity reports, unchanged.
     */
    public int addToActivity(DiscussionActivityTypeEntity discussionActivityTypeEntity) {
        return discussionActivityTypeDao.addToActivity(discussionActivityTypeEntity);
    }
}
