/*
 * Declares MyBatis reads of a class's groups in a release: a paged list, one group by panel and
 * class id, and that group's member rows.
 */
package com.weltato.discuss.dao;

import com.we.core.db.page.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface StudentGroupPanelDao {
	
	public List<Map<String, Object>> list(@Param("classId") long classId,
			@Param("releaseId") long releaseId,Page page);
	
	public Map<String, Object> getMap(@Param("panelId") long panelId, @Param("classId") long classId);
	
	public List<Map<String, Object>> list4Member(@Param("panelId") long panelId);
}
