/*
 * CRUD mapper for mark-person records per release and class.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.MarkPersonEntity;
import com.we.core.db.dao.CrudDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MarkPersonDao extends CrudDao<MarkPersonEntity> {


    /**
     * Needs both the release id and the class id.
     */
    List<MarkPersonEntity> list(@Param("releaseId") long releaseId, @Param("classId") long classId);

    /**
     * Bulk form over release ids bound as releaseIds.
     */
    List<MarkPersonEntity> list4MarkPerson(@Param("releaseIds") List<Long> releaseIds);

    /**
     * Unannotated single argument; returns the number of rows removed.
     */
    int deleteByReleaseId(long releaseId);
}
