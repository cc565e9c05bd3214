/*
 * Mapper for SemesterEntity that adds one parameterless query returning a list of entities.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.SemesterEntity;
import com.we.core.db.dao.CrudDao;

import java.util.List;

public interface SemesterDao extends CrudDao<SemesterEntity> {
	
	List<SemesterEntity> query();
}
