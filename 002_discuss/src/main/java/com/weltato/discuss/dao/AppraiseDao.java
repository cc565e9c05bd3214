/*
 * CRUD mapper for appraisals, fetched one at a time or in bulk by source id.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.AppraiseEntity;
import com.we.core.db.dao.CrudDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 评语DAO
 */
public interface AppraiseDao extends CrudDao<AppraiseEntity> {

    AppraiseEntity getBySourceId(@Param("sourceId") long sourceId);

    /**
     * Takes a list of source ids bound under the singular name sourceId, so the SQL iterates that
     * name.
     */
    List<AppraiseEntity> list4Appraise(@Param("sourceId") List<Long> sourceId);
}
