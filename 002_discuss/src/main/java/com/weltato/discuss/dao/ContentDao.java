/*
 * CRUD mapper for discussion content, listed or deleted by discussion.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.ContentEntity;
import com.we.core.db.dao.CrudDao;

import java.util.List;

public interface ContentDao extends CrudDao<ContentEntity> {

    /**
     * A single unannotated long argument is the whole parameter.
     */
    List<ContentEntity> list(long discussionId);

    void deleteByDiscussionId(long discussionId);
}
