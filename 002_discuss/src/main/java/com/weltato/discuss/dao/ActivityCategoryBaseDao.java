/*
 * MyBatis mapper for activity category records, adding one parameterless query whose rows come
 * back as column-keyed maps.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.ActivityCategoryEntity;
import com.we.core.db.base.BaseMapper;

import java.util.List;
import java.util.Map;

public interface ActivityCategoryBaseDao extends BaseMapper<ActivityCategoryEntity> {


    List<Map<String, Object>> listByActivityCategory();
}
