/*
 * Extends CrudDao for SealEntity with a map-filtered list and a list of seals for several
 * discussion ids.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.SealEntity;
import com.we.core.db.dao.CrudDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface TeacherSealDao extends CrudDao<SealEntity> {

	public List<Map<String, Object>> findList(Map<String, Object> params);
	
	public List<SealEntity> list(
			@Param("discussId") List<Long> discussId);
	
}
