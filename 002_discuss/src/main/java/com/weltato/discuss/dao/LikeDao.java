/*
 * MyBatis mapper for likes: per-category people, per-student and per-reply counts, and one user's
 * like on a reply.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.LikeEntity;
import com.we.core.db.base.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface LikeDao extends BaseMapper<LikeEntity> {

    /**
     * Returns ids for one category, matching the same method on ActivityDiscussionDao and
     * RecommendDao.
     */
    List<Long> getActivityPeople(@Param("activityCategoryId") long activityCategoryId);

    /**
     * studentId is a boxed Long and may be null.
     */
    int getCountByStudentId(@Param("studentId") Long studentId, @Param("activityCategoryId") long activityCategoryId);

    /**
     * Finds one user's like on one reply.
     */
    LikeEntity getByCurrentUserId4RepliesId(@Param("currentUserId") Long currentUserId, @Param("repliesId") long repliesId);

    /**
     * Counts the likes on one reply.
     */
    int countByRepliesId(@Param("repliesId") long repliesId);

    /**
     * Counts over many replies at once, with their ids bound under the name list.
     */
    int likeCountByRepliesIdList(@Param("list") List<Long> repliesIdList);
}
