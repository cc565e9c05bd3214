/*
 * Lists replies as maps, paged, filtered by an IReplies bound as replies.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.interfaces.IReplies;
import com.we.core.db.page.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface CommonThemeRepliesDao {
	
	public List<Map<String, Object>> list(@Param("replies") IReplies replies,
			Page page);
}
