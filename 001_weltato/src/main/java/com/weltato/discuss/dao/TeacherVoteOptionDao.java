/*
 * Extends CrudDao for VoteOptionEntity and adds no operations of its own.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.VoteOptionEntity;
import com.we.core.db.dao.CrudDao;

public interface TeacherVoteOptionDao extends CrudDao<VoteOptionEntity> {

	
}
