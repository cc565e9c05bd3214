/*
 * Service over the topics posted in a discussion, built on CrudService. It inserts a topic under a
 * generated id, lists the topics of a discussion, and deletes all topics of a discussion. The
 * insert and the delete run in writable transactions, and the other two methods check the
 * discussion id first.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.ContentDao;
import com.weltato.discuss.entity.ContentEntity;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.db.idgen.IIdGen;
import com.we.core.db.service.CrudService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 小组发布的主题的Service服务
 */
@Service
public class ContentBaseService extends CrudService<ContentDao, ContentEntity> {

    @Autowired
    private ContentDao contentDao;

    @Autowired
    private IIdGen idGen;

    /** 插入新的表对象 */
    @Transactional (readOnly = false)
    public long add (ContentEntity contentEntity) {
        // The id comes from the injected generator and is set on the entity before the insert.
        // Afterwards the caller's entity carries the new id, and the method returns that same
        // value.
        long id = idGen.getId();
        contentEntity.setId(id);
        contentDao.add(contentEntity);
        return id;
    }

    /**
     * 主题集合
     * @param discussionId 小组
     * @return 主题集合
     */
    public List<ContentEntity> list (final long discussionId) {
        // A bad discussion id fails here before any query.
        ExceptionUtil.checkId(discussionId, "讨论");
        return contentDao.list(discussionId);
    }

    /**
     * 根据讨论id，删除小组主题
     * @param discussionId 小组编号
     */
    @Transactional (readOnly = false)
    public void deleteByDiscussionId (final long discussionId) {
        // The id is checked before the bulk delete, so an invalid value never reaches the DAO.
        ExceptionUtil.checkId(discussionId, "讨论");
        contentDao.deleteByDiscussionId(discussionId);
    }
}
