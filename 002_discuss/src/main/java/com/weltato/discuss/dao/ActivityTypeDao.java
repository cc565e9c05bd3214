/*
 * MyBatis mapper for activity types, reading type names by term and subject, optionally narrowed
 * to a category, or the single name tied to a discussion. The list queries give one column-keyed
 * map per row.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.ActivityTypeEntity;
import com.we.core.db.base.BaseMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * All ids here are primitive long, so a caller must pass a concrete value for each filter.
 */
public interface ActivityTypeDao extends BaseMapper<ActivityTypeEntity> {

    /**
     * 根据操作时间学科查询对应的类别名称
     * @param termId
     * @return
     */
    List<Map<String, Object>> listByTermId4SubjectId(@Param("termId") long termId, @Param("subjectId") long subjectId);

    /**
     * 根据操作时间学科查询对应的类别名称
     * @param termId
     * @return
     */
    List<Map<String,Object>> listByCategotyId(@Param("termId") long termId,
                                              @Param("subjectId") long subjectId,
                                              @Param("activityCategoryId") long activityCategoryId);



    /**
     * 根据讨论Id获取活动类别名称
     * @param discussionId
     * @return
     */
    String getNameByDiscussionId(@Param("discussionId") long discussionId);
}
