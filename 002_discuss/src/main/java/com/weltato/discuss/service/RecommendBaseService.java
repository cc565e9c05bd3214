/*
 * Thin service over RecommendDao: each method passes its arguments unchanged to the injected DAO
 * and returns the result, with no checks of its own. The class-level @Transactional runs every
 * public method, including the mark update, inside a Spring transaction, and the generic entity
 * operations come from BaseService.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.RecommendDao;
import com.weltato.discuss.entity.RecommendEntity;
import com.we.core.db.service.BaseService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class RecommendBaseService extends BaseService<RecommendDao, RecommendEntity> {

    @Autowired
    private RecommendDao recommendDao;

    /**
     * Returns the user ids the DAO finds for one activity category, as a list of Long values.
     */
    public List<Long> getActivityPeople(long activityCategoryId) {
        return recommendDao.getActivityPeople(activityCategoryId);
    }

    public int recommendCount(Long teacherId) {
        return recommendDao.recommendCount(teacherId);
    }

    public RecommendEntity getByRepliesId(long repliesId) {
        return recommendDao.getByRepliesId(repliesId);
    }

    /**
     * Looks up by reply id and user id together; currentUserId is a boxed Long, so a null is
     * handed to the DAO as it is.
     */
    public RecommendEntity getByRepliesIdUserId(long repliesId, Long currentUserId) {
        return recommendDao.getByRepliesIdUserId(repliesId, currentUserId);
    }

    /**
     * Returns the int the DAO reports for the mark update.
     */
    public int updateMark(RecommendEntity recommendEntity) {
        return recommendDao.updateMark(recommendEntity);
    }
}
