/*
 * CRUD mapper for panel-content relations; it declares no methods of its own.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.PanelContentRelEntity;
import com.we.core.db.dao.CrudDao;

public interface PanelContentRelDao extends CrudDao<PanelContentRelEntity>{

}
