/*
 * Extends CrudDao for GroupEntity and adds no operations of its own.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.GroupEntity;
import com.we.core.db.dao.CrudDao;

public interface TeacherGroupDao extends CrudDao<GroupEntity> {

}
