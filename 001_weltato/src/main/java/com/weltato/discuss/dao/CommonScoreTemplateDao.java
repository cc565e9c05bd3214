/*
 * Extends CrudDao for ScoreTemplateEntity with a map-filtered list and a lookup of the template
 * for an integer type.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.ScoreTemplateEntity;
import com.we.core.db.dao.CrudDao;

import java.util.List;
import java.util.Map;

public interface CommonScoreTemplateDao extends CrudDao<ScoreTemplateEntity> {
	
	public List<Map<String, Object>> findList(Map<String, Object> params);
	
	public ScoreTemplateEntity getByType(int type);
	
}
