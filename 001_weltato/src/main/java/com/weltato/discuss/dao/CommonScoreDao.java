/*
 * Extends CrudDao for ScoreEntity with score reads, totals and updates, each taking a parameter
 * map whose keys the mapped statements read directly.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.ScoreEntity;
import com.we.core.db.dao.CrudDao;

import java.util.List;
import java.util.Map;

public interface CommonScoreDao extends CrudDao<ScoreEntity> {
	
	public List<Map<String, Object>> findList(Map<String, Object> params);
	
	/**
	 * Returns primitive float, so a total with no row makes MyBatis throw instead of returning
	 * null.
	 */
	public float getTotalScore4CurrentDate(Map<String, Object> params);
	
	public float getTotalScore(Map<String, Object> params);
	
	public void deleteBySourceId(long sourceId);

	public void update4PracticeMark(Map<String, Object> params);

	public ScoreEntity getBySource(Map<String, Object> params);
	
}
