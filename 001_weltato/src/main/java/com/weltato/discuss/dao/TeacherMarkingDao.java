package com.weltato.discuss.dao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface TeacherMarkingDao {

	/**
	 * releaseId is unnamed; as the only argument it binds under any name.
	 */
	public List<Map<String, Object>> list(long releaseId);

	/**
	 * 修改讨论为批注状态
	 */
	public void updateTeachState(@Param("id") long id,
			@Param("state") boolean state);
	
	/**
	 * 获取作品批注量
	 */
	long getTeachCount(@Param("releaseId") long releaseId);
}
