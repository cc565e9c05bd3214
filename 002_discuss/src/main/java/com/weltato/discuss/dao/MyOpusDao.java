/*
 * CRUD mapper for "my opus" entries, reading group conclusions, replies and opus data as maps,
 * deleting by source and bulk saving.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.MyOpusEntity;
import com.we.core.db.dao.CrudDao;

import java.util.List;
import java.util.Map;

import org.nutz.mvc.annotation.Param;

public interface MyOpusDao extends CrudDao<MyOpusEntity> {

    /**
     * Returns one column-keyed map for the conclusion.
     */
    Map<String,Object> getGroupConclusion(@Param("conclusionId")long conclusionId);

    /**
     * Returns one column-keyed map for the reply.
     */
    Map<String,Object> getReplies(@Param("repliesId")long repliesId);

    /**
     * Returns one column-keyed map for the opus.
     */
    Map<String,Object> getOpus(@Param("opusId")long opusId);

    /**
     * Deletes by source id.
     */
    void deleteBySourceId(@Param("sourceId")long sourceId);

    /**
     * Saves the whole list in one call.
     */
    void batchSaveOffLine(@Param("list") List<MyOpusEntity> myOpusList);
}
