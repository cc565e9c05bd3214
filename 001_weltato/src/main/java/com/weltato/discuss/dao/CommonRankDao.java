/*
 * Declares MyBatis ranking queries that return popularity and activity rows in three scopes: one
 * release with a caller-given table name, a class's community by source type, or a class and a
 * list of user ids. A further query returns the source ids a class uses.
 */
package com.weltato.discuss.dao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface CommonRankDao {

	/**
	 * 获取所有的人气值
	 */
	public List<Map<String, Object>> listPopularity(@Param("releaseId") long releaseId,
			@Param("tableName") String tableName);
	
	/**
	 * 获取所有的活跃度
	 */
	public List<Map<String, Object>> listActive(@Param("releaseId") long releaseId,
			@Param("tableName") String tableName);
	
	/**
	 * 获取所有班圈子的人气值
	 */
	public List<Map<String, Object>> listCommunityPopularity(@Param("classId") long classId,
			@Param("sourceType") int sourceType);
	
	/**
	 * 获取所有班圈子的活跃度
	 */
	public List<Map<String, Object>> listCommunityActive(@Param("classId") long classId,
			@Param("sourceType") int sourceType);
	
	/**
	 * 返回人气值
	 */
	public List<Map<String, Object>> listPopularity4Class(@Param("classId") long classId);
	

	/**
	 * 返回活跃度
	 */
	public List<Map<String, Object>> listActive4Class(@Param("list") List<Long> userIdList);
	
	/**
	 * 返回班级所用的资源ID
	 */
	public List<Long> list4Source(@Param("classId") long classId);

}
