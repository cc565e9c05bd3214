/*
 * Lists a user's tasks as maps, paged, by subject, numeric type and a release time.
 */
package com.weltato.discuss.dao;

import com.we.core.db.page.Page;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface StudentTaskDao {
	
	public List<Map<String, Object>> list(@Param("userId") long userId,
			@Param("subjectId") long subjectId, @Param("type") long type,
			@Param("releaseTime") Date releaseTime, Page page);

}
