/*
 * Spring service for discussion records built on DiscussionDao. New records get their id from the
 * injected IIdGen. Calls that take a single discussion or special id check it with
 * ExceptionUtil.checkId first. Batch deletes, release updates, quote and class-number updates and
 * intro edits pass their arguments straight to the DAO. Only add and update carry method-level
 * write transactions; the other methods have no transaction annotation of their own.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.ContentDao;
import com.weltato.discuss.dao.DiscussionDao;
import com.weltato.discuss.entity.DiscussionEntity;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.db.idgen.IIdGen;
import com.we.core.db.service.CrudService;

import java.sql.Timestamp;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 讨论持久化层接口类
 */
@Service
public class DiscussionBaseService extends CrudService<DiscussionDao, DiscussionEntity> {
    @Autowired
    private DiscussionDao discussionDao;
    @Autowired
    private ContentDao contentDao;
    @Autowired
    private IIdGen idGen;

    /**
     * Sets the new id before the insert so that the stored row and the returned value agree. For
     * example, if idGen yields 1001, the entity is written with id 1001 and add returns 1001, not
     * the DAO's result.
     */
    @Transactional(readOnly = false)
    public long add(DiscussionEntity discussionEntity) {
        long discussionId = idGen.getId();
        discussionEntity.setId(discussionId);
        discussionDao.add(discussionEntity);

        return discussionId;
    }

    @Transactional(readOnly = false)
    public int update(DiscussionEntity discussionEntity){
        return discussionDao.update(discussionEntity);
    }

    /**
     * 修改-版本-4发布讨论信息
     * @param discussionEntity
     * @return
     */
    public int update4Release(DiscussionEntity discussionEntity) {
        return discussionDao.update4Release(discussionEntity);
    }

    /**
     * 恢复删除讨论数据
     * @param discussionId
     * @return
     */
    public int recoveryDelete(long discussionId) {
        // The id goes through ExceptionUtil.checkId before the DAO restores the record, and the
        // DAO's int result is returned unchanged.
        ExceptionUtil.checkId(discussionId, "讨论");
        return discussionDao.recoveryDelete(discussionId);
    }

    public int delete4Special(@Param("specialId") long specialId) {
        // The special id is checked the same way before the DAO removes the discussions tied to
        // it.
        ExceptionUtil.checkId(specialId, "讨论");
        return discussionDao.delete4Special(specialId);
    }

    /**
     * The DAO's result is discarded, so callers cannot tell whether any row changed.
     */
    public void updateQuoteCount(long discussionId) {
        discussionDao.updateQuoteCount(discussionId);
    }

    /**
     * The id list is passed on as given; an empty list is not filtered out here.
     */
    public void updateClassNumber(List<Long> list) {
        discussionDao.updateClassNumber(list);
    }

    /**
     * Batch lookup for the given ids in a single DAO call, with no emptiness check on the list.
     */
    public List<DiscussionEntity> list4Discuss(List<Long> ids) {
        return discussionDao.list4Discuss(ids);
    }

    public int addToActivity(DiscussionEntity discussionEntity) {
        return discussionDao.addToActivity(discussionEntity);
    }

    /**
     * 根据原创标识集合批量逻辑删除原创表数据
     * @param idList    原创标识集合
     * @return
     */
    public int batchDeleteByIdList(List<Long> idList) {
        return discussionDao.batchDeleteByIdList(idList);
    }

    /**
     * 根据讨论id更新讨论内容
     * @param discussionId  讨论id
     * @param intro       讨论内容
     * @param updateTime    更新时间
     * @return
     */
    public int updateIntroByDiscussionId(Long discussionId, String intro, Timestamp updateTime) {
        // Only the intro and update time are handed over, and the caller supplies the timestamp
        // rather than this service.
        return discussionDao.updateIntroByDiscussionId(discussionId, intro, updateTime);
    }
}
