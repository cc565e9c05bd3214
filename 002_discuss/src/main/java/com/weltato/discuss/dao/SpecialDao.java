/*
 * Mapper for SpecialEntity whose three list queries each take an id and a Page and return rows as
 * key-value maps rather than entities.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.SpecialEntity;
import com.we.core.db.dao.CrudDao;
import com.we.core.db.page.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface SpecialDao extends CrudDao<SpecialEntity> {

    /**
     * Only this query also binds a type value alongside the id.
     */
    List<Map<String, Object>> listRelease(@Param("id") long id, @Param("type") int type, Page page);

    List<Map<String, Object>> listSpecial(@Param("id") long id, Page page);

    List<Map<String, Object>> list(@Param("id") long id, Page page);

}
