/*
 * Mapper for VoteOptionEntity that lists or deletes a discussion's vote options, each taking a
 * bare discussionId without @Param.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.VoteOptionEntity;
import com.we.core.db.dao.CrudDao;

import java.util.List;

public interface VoteOptionDao extends CrudDao<VoteOptionEntity> {

    void deleteByDiscussionId(long discussionId);

    List<VoteOptionEntity> list(long discussionId);
}
