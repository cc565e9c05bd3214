/*
 * MyBatis mapper for browse records, read in bulk by release id.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.BrowseEntity;
import com.we.core.db.base.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface BrowseDao  extends BaseMapper<BrowseEntity> {
    /**
     * The release ids are bound under the name list.
     */
    List<BrowseEntity> list4Browse(@Param("list") List<Long> releaseIdList);
}
