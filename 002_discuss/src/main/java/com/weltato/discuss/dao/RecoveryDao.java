/*
 * CRUD mapper for recovery records; it declares no methods of its own.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.RecoveryEntity;
import com.we.core.db.dao.CrudDao;

public interface RecoveryDao extends CrudDao<RecoveryEntity> {

}
