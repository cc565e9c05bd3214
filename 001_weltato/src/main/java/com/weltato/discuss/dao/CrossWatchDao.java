/*
 * Declares MyBatis queries for active discussions and recommended classes across a list of school
 * ids, plus an activity count for one class.
 */
package com.weltato.discuss.dao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface CrossWatchDao
{
	/**
	 * 查询校内活跃的讨论
	 * 
	 * @param schoolIds
	 */
	List<Map<String, Object>> queryActiveThemeList(
			@Param("schoolIds") List<Long> schoolIds);

	/**
	 * 校内活跃班查询
	 * 
	 * @param schoolIds
	 */
	List<Map<String, Object>> queryRecommendClassList(
			@Param("schoolIds") List<Long> schoolIds);

	int getActivityCountByclassId(@Param("classId") long classId);

}
