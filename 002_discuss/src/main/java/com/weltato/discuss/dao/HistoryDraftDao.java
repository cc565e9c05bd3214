/*
 * CRUD mapper for draft history, listed per opus with paging or in bulk, with a bulk update of
 * marking state.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.HistoryDraftEntity;
import com.we.core.db.dao.CrudDao;
import com.we.core.db.page.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface HistoryDraftDao extends CrudDao<HistoryDraftEntity> {

    /**
     * The Page argument carries the paging for one opus's drafts.
     */
    List<HistoryDraftEntity> list(@Param("opusId") long opusId, Page page);

    /**
     * Bound as opusIdList; the SQL sees only that name.
     */
    List<HistoryDraftEntity> listHistoryDraftByOpusIds(@Param("opusIdList") List<Long> opusIdList);

    /**
     * Draft ids are bound under the name list; returns void, so the number of updated rows is not
     * reported.
     */
    void updateHistoryDraftIsMarking(@Param("list") List<Long> historyDraftIdList);
}
