/*
 * Declares MyBatis reads for works: a paged list filtered by an IOpus bound as opus, single
 * lookups by opus id, one student's work in a release, and the genre entries for a release.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.DictionaryEntity;
import com.weltato.discuss.interfaces.IOpus;
import com.we.core.db.page.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface CommonWriteOpusDao {
	
	/**
	 * 获取作品列表，同时可以根据课堂id属性查询
	 */
	public List<Map<String, Object>> list(@Param("opus") IOpus opus,
			Page page);
	
	/**
	 * 查看作品的内容
	 */
	public Map<String, Object>  getMap(@Param("opusId") long opusId);
	
	/**
	 * 查看获取作品
	 */
	public Map<String, Object>  get(@Param("opusId") long opusId);
	
	/**
	 * 查看本人作品
	 */
	public Map<String, Object> getMyOpus(@Param("releaseId") long releaseId,
			@Param("studentId") long studentId);

	/**
	 * 获取作品体裁列表
	 */
	public List<DictionaryEntity> getReplyOpusGenreList(@Param("releaseId") long releaseId);

}
