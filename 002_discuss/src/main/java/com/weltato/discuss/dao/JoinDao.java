/*
 * MyBatis mapper for join records: per-reply lookups, per-user listing, marking updates and a
 * paged listing filtered by six ids.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.JoinEntity;
import com.we.core.db.base.BaseMapper;
import com.we.core.db.page.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface JoinDao extends BaseMapper<JoinEntity> {

    /**
     * currentUserId is a boxed Long, so it can be null, unlike repliesId.
     */
    JoinEntity getByRepliesIdUserId(@Param("repliesId") long repliesId, @Param("currentUserId") Long currentUserId);

    /**
     * Looks up by reply alone, without a user.
     */
    JoinEntity getByRepliesId(@Param("repliesId") long repliesId);

    /**
     * Lists every join record of one user.
     */
    List<JoinEntity> listByUserId(@Param("currentUserId") Long currentUserId);

    /**
     * The entity is bound under the name join; returns the affected row count.
     */
    int updateMark(@Param("join") JoinEntity join);

    /**
     * Looks up by the name given in userName, bound under the name name.
     */
    Map<String,Object> getByUserName(@Param("name") String userName);

    /**
     * Six primitive long filters plus a Page argument that carries the paging.
     */
    List<Map<String,Object>> joinAndJoinAwardList(@Param("schoolId") long schoolId,
                                                  @Param("activityTypeId") long activityTypeId,
                                                  @Param("classId") long classId,
                                                  @Param("termId") long termId,
                                                  @Param("subjectId") long subjectId,
                                                  @Param("activityCategoryId") long activityCategoryId,
                                                  Page page);
}
