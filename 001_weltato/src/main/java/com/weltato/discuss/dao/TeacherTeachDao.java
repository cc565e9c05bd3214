/*
 * Declares MyBatis listings of works, replies and markings in a discussion, all from one TeachForm
 * bound as form, plus a count of markings for a release id and a table name.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.form.TeachForm;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface TeacherTeachDao {

	/**
	 * 列出讨论中作品列表
	 */
	public List<Map<String, Object>> list4TeachOpus(@Param("form") TeachForm form);

	/**
	 * 列出讨论中优秀回复列表
	 */
	public List<Map<String, Object>> list4TeachRelies(@Param("form") TeachForm form);
	
	/**
	 * 列出讨论中批注列表
	 */
	public List<Map<String, Object>> list4TeachMarking(@Param("form") TeachForm form);

	/**
	 * 获取讨论批注次数
	 */
	public long getTeachCount(@Param("releaseId") long id, @Param("tableName") String tableName);
}
