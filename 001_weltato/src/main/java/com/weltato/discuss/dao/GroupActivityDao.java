/*
 * Offers paged and unpaged forms of one group activity query; MyBatis keys statements by method
 * name, so both overloads share one statement.
 */
package com.weltato.discuss.dao;

import com.we.core.db.page.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface GroupActivityDao {
	
	/**
	 * 查找活跃小组
	 */
	public List<Map<String, Object>> listGroupActivity(@Param("groupId") long groupId,
			Page page);
	
	/**
	 * 查找活跃小组
	 */
	public List<Map<String, Object>> listGroupActivity(@Param("groupId") long groupId);
	
}
