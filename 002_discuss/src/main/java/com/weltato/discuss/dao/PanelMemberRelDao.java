/*
 * CRUD mapper for panel-member relations, listed per panel.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.PanelMemberRelEntity;
import com.we.core.db.dao.CrudDao;

import java.util.List;

public interface PanelMemberRelDao extends CrudDao<PanelMemberRelEntity> {

    /**
     * A single unannotated long argument.
     */
    List<PanelMemberRelEntity> list(long panelId);

}
