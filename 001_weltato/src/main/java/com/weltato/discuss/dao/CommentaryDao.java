/*
 * Reads and batch-writes comment rows through MyBatis, mostly keyed by a source id or by a list of
 * ids; the paged listing takes a boxed userId, so it can be null, and one lookup returns a creator
 * id given a source id and a table name.
 */
package com.weltato.discuss.dao;

import com.we.base.comment.entity.CommentEntity;
import com.we.core.db.page.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface CommentaryDao {

	/**
	 * 获取评论列表
	 */
	public List<Map<String, Object>> list(@Param("sourceId") long sourceId,
			@Param("userId") Long userId,
			 Page page);

	/**
	 * 获取发表人ID
	 */
	public Long getCreaterId(@Param("sourceId") long sourceId,
			@Param("tableName") String tableName);

	/**
	 * Takes the same ids list as list4Comment below, but returns only Long ids instead of whole
	 * CommentEntity rows.
	 */
	List<Long> list4CommentId(@Param("ids") List<Long> ids);

	/**
	 * 批量获取评论
	 */
	List<CommentEntity> list4Comment(@Param("ids") List<Long> ids);

	/**
	 * 批量获取评论
	 */
	List<CommentEntity> list4CommentByType(@Param("sourceType") int sourceType,
			@Param("ids") List<Long> ids);

	/**
	 * 批量保存
	 */
	void batchSave(@Param("list") List<CommentEntity> list);

	
	/**
	 * 批量更新
	 */
	public void batchUpdateFlowerNumber(@Param("list") List<Long> list);


	/**
	 * 获取source_id获取内容
	 */
	public List<Map<String, Object>> listBySourceId(@Param("repliesId") long repliesId);

	
	/**
	 * 统计评论时的回复数量 sourceIds  用source_id评论
	 */
	public int countBySourceIdList(@Param("list") List<Long> repliesIds);

}
