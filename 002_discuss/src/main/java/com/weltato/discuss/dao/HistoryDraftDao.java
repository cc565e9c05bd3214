package com.weltato.discuss.dao;

import com.weltato.discuss.entity.HistoryDraftEntity;
import com.we.core.db.dao.CrudDao;
import com.we.core.db.page.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface HistoryDraftDao extends CrudDao<HistoryDraftEntity> {

    List<HistoryDraftEntity> list(@Param("opusId") long opusId, Page page);

    /**
     * Bound as opusIdList although the Java parameter is named conclusionIdList; the SQL sees only
     * opusIdList.
     */
    List<HistoryDraftEntity> listHistoryDraftByOpusIds(@Param("opusIdList") List<Long> conclusionIdList);

    void updateHistoryDraftIsMarking(@Param("list") List<Long> conclusionIdList);
}
