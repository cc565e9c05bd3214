/*
 * MyBatis mapper for the time periods of an activity category: it lists every period of one
 * category or fetches the single largest one. Both queries bind the category id under the name
 * activityCategoryId.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.ActivityCategoryPeriodEntity;
import com.we.core.db.base.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ActivityCategoryPeriodBaseDao extends BaseMapper<ActivityCategoryPeriodEntity> {
    /**
     * 根据专题id查询专题时段
     * @param activityCategoryId
     * @return
     */
    List<ActivityCategoryPeriodEntity> listByCategoryId(@Param("activityCategoryId") long activityCategoryId);
    /**
     * 根据专题Id查询最大的时段
     * @param activityCategoryId
     * @return
     */
    ActivityCategoryPeriodEntity getMaxByCategoryId(@Param("activityCategoryId") long activityCategoryId);
}
