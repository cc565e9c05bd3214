/*
 * Declares MyBatis reads for one group in one release: a paged list of its rows and one user's
 * reply count.
 */
package com.weltato.discuss.dao;

import com.we.core.db.page.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface GroupPointDao {
	
	public List<Map<String, Object>> list(@Param("panelId") long panelId,
			@Param("releaseId") long releaseId,Page page);
	
	 public int getReplyCount(@Param("releaseId") long releaseId,
			 @Param("panelId") long panelId,
			 @Param("userId") long userId);
}
