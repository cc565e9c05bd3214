/*
 * Lists dictionary rows of one integer type as column maps.
 */
package com.weltato.discuss.dao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface CommonDictionaryDao {

	public List<Map<String, Object>> list(@Param("type") int type);
}
