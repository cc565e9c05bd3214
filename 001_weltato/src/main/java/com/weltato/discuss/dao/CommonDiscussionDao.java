/*
 * Declares MyBatis reads for a discussion release, most keyed by releaseId. Several also take a
 * table name, so the caller picks the table for each count, creator lookup or participant list.
 * Results come back mostly as column maps, with one typed DiscussionEntity read.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.DiscussionEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface CommonDiscussionDao {
	
	/**
	 * 获取讨论主体的内容
	 */
	public Map<String, Object> get(@Param("releaseId") long releaseId);
	
	/**
	 * 获取话题的讨论内容
	 */
	public Map<String, Object> getThemeDetail(@Param("releaseId") long releaseId);
	
	/**
	 * 获取讨论多少回复，评论
	 */
	public int getcommentCount(@Param("releaseId") long releaseId,
			@Param("tableName") String tableName);
	
	/**
	 * 获取作者ID
	 */
	public Map<String, Object> getCreaterId(@Param("id") long id,
			@Param("tableName") String tableName);
	
	/**
	 * 有响应该主题的人ID
	 * 
	 */
	public List<Map<String, Object>> listUserByReleaseId(@Param("releaseId") long releaseId,
			@Param("tableName") String tableName);
	
	public DiscussionEntity getDiscussion(@Param("releaseId") long releaseId);
	
	/**
	 * Returns one row as a map for whatever id and table name the caller passes.
	 */
	public Map<String, Object> getMap(@Param("id") long id, @Param("tableName") String tableName);
	
	
	/**
	 * 根据discussnioin中的group_id获取参与所有该分组的学生ID
	 */
	public List<Long> getStudentsIdByGroupId(@Param("groupId") long groupId);
}
