/*
 * Declares a release lookup that returns a map keyed by Long, and a paged list of works filtered
 * by a MyOpusEntity.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.MyOpusEntity;
import com.we.core.db.page.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface StudentMyOpusDao {
	
	public Map<Long, Object> get(@Param("releaseId") long releaseId);
	
	public List<Map<String, Object>> list(@Param("myOpusEntity") MyOpusEntity myOpusEntity,
			Page page);

}
