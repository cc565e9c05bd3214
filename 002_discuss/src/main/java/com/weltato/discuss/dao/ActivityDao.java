/*
 * MyBatis mapper for activities: it lists them as column-keyed maps, optionally narrowed to one
 * creator, and checks whether an activity has release records.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.ActivityEntity;
import com.we.core.db.base.BaseMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface ActivityDao extends BaseMapper<ActivityEntity> {

    /**
     * Both ids are boxed Long, so a caller may pass null here, unlike the primitive long ids used
     * elsewhere.
     */
    List<Map<String, Object>> listByCreaterId(@Param("userId") Long userId, @Param("activityCategoryId") Long activityCategoryId);

    List<Map<String, Object>> list(@Param("activityCategoryId") Long activityCategoryId);

    /**
     * 根据活动Id确定是否存在发布记录
     * @param activityId
     * @return
     */
    int release(@Param("activityId") long activityId);
}
