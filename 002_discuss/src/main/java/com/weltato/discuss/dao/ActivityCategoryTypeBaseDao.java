/*
 * MyBatis mapper for the activity types linked to one category, able to list them or remove them
 * all together.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.ActivityCategoryTypeEntity;
import com.we.core.db.base.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ActivityCategoryTypeBaseDao extends BaseMapper<ActivityCategoryTypeEntity>{

    List<ActivityCategoryTypeEntity> list(@Param("activityCategoryId") long activityCategoryId);

    /**
     * Returns the number of rows removed, so zero means the category had no linked types.
     */
    int deleteByCategoryId(@Param("activityCategoryId") long activityCategoryId);
}
