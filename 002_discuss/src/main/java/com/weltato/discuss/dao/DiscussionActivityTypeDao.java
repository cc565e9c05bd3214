/*
 * MyBatis mapper for the links between discussions and activity types.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.DiscussionActivityTypeEntity;
import com.we.core.db.base.BaseMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface DiscussionActivityTypeDao extends BaseMapper<DiscussionActivityTypeEntity> {
    /**
     * 获取关联活动类别的所有讨论
     * @param map
     * @return
     */
    List<Map<String,Object>> list(Map<String, Object> map);

    /**
     * The entity is bound under the name activity, so the SQL reads its fields through that
     * prefix.
     */
    int addToActivity(@Param("activity") DiscussionActivityTypeEntity activity);
}
