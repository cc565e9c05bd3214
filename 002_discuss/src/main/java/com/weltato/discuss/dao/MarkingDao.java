/*
 * CRUD mapper for markings, read per opus or in bulk.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.MarkingEntity;
import com.we.core.db.dao.CrudDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface MarkingDao extends CrudDao<MarkingEntity> {

    /**
     * Unannotated single argument; rows come back as column-keyed maps.
     */
    List<Map<String,Object>> list4Record(long opusId);

    /**
     * Bulk form with the ids bound as opusIds.
     */
    List<MarkingEntity> list4Marking(@Param("opusIds") List<Long> opusIds);
}
