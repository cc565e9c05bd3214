/*
 * Lists who took part in one release, given its id and a table name.
 */
package com.weltato.discuss.dao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface StudentTakeDiscussDao {

	/**
	 * 列出一场讨论的参与列表
	 */
	public List<Map<String, Object>> listTake(@Param("releaseId") long releaseId,
			@Param("tableName") String tableName);
}
