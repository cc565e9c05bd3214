/*
 * MyBatis mapper for join awards, adding one filtered, sorted and paged listing.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.JoinAwardEntity;
import com.we.core.db.base.BaseMapper;
import com.we.core.db.page.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface JoinAwardBaseDao extends BaseMapper<JoinAwardEntity>{

    /**
     * The filter entity is bound as object and the sort order as an int, while Page supplies the
     * paging.
     */
    List<Map<String,Object>> joinAwardList(@Param("activityCategoryId") long activityCategoryId, @Param("object") JoinAwardEntity joinAward, @Param("sort") int sort, Page page);
}
