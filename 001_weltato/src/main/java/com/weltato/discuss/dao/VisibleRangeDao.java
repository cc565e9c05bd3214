/*
 * Reads the visible-range settings of one release as a column map.
 */
package com.weltato.discuss.dao;

import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface VisibleRangeDao {
	
	public Map<String, Object> getMap(@Param("releaseId") long releaseId);

}
