/*
 * Extends CrudDao for OpusEntity with two reads of one work by opus id, each returning a column
 * map.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.OpusEntity;
import com.we.core.db.dao.CrudDao;

import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface StudentWriteOpusDao extends CrudDao<OpusEntity> {
	
	/**
	 * 获取作品
	 */
	public Map<String, Object> getMap(@Param("opusId") long opusId);
	
	/**
	 * 查看作品具体的内容
	 */
	public Map<String, Object> getDetail(@Param("opusId") long opusId);

}
