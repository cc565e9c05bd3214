/*
 * MyBatis mapper for recommendations: per-category people, per-teacher counts, per-reply lookups
 * and marking.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.RecommendEntity;
import com.we.core.db.base.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface RecommendDao extends BaseMapper<RecommendEntity> {

    /**
     * Returns ids for one category, matching the same method on ActivityDiscussionDao and LikeDao.
     */
    List<Long> getActivityPeople(@Param("activityCategoryId") long activityCategoryId);

    /**
     * teacherId is a boxed Long and may be null.
     */
    int recommendCount(@Param("teacherId") Long teacherId);

    /**
     * Looks up by reply alone.
     */
    RecommendEntity getByRepliesId(@Param("repliesId") long repliesId);

    /**
     * Adds the current user to the per-reply lookup.
     */
    RecommendEntity getByRepliesIdUserId(@Param("repliesId") long repliesId, @Param("currentUserId") Long currentUserId);

    /**
     * The entity is bound as recommend; returns the affected row count.
     */
    int updateMark(@Param("recommend") RecommendEntity recommend);
}
