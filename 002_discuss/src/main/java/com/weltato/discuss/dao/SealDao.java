/*
 * MyBatis mapper for SealEntity rows that adds, beyond inherited CRUD, a list query keyed by
 * teacher id.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.SealEntity;
import com.we.core.db.dao.CrudDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SealDao extends CrudDao<SealEntity> {

    List<SealEntity> list(@Param("teacherId") long teacherId);

}
