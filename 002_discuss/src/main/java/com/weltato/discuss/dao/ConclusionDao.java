/*
 * CRUD mapper for conclusions, found by release and panel or by discussion, plus a bulk update of
 * flower numbers.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.ConclusionEntity;
import com.we.core.db.dao.CrudDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ConclusionDao extends CrudDao<ConclusionEntity> {

    /**
     * Needs both ids to pick a single conclusion.
     */
    ConclusionEntity getByReleaseId4PanelId(@Param("releaseId") long releaseId, @Param("panelId") long panelId);

    /**
     * Filters by discussion id only and returns every matching conclusion.
     */
    List<ConclusionEntity> getByDiscussionId4PanelId(@Param("discussionId") long discussionId);

    /**
     * Returns void, so the number of updated rows is not reported.
     */
    void batchUpdateFlowerNumber(@Param("list") List<Long> conclusionIdList);
}
