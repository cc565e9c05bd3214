package com.weltato.discuss.dao;

import com.weltato.discuss.entity.PanelEntity;
import com.we.core.db.dao.CrudDao;

import java.util.List;

public interface PanelDao extends CrudDao<PanelEntity> {

    /**
     * A single unannotated argument; returns an empty list when the group has no panels.
     */
    List<PanelEntity> list(long groupId);

}
