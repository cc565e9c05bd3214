/*
 * Spring service for user messages. It offers paged lists, unread counts, an update of one
 * message's state, marking all of a user's messages as read, batch deletion by source ids, and a
 * user's latest two messages. Most methods check their id or list with ExceptionUtil before
 * calling MessageDao; twoData passes its id through unchecked.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.MessageDao;
import com.weltato.discuss.entity.MessageEntity;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.db.page.Page;
import com.we.core.db.service.CrudService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 消息持久化层接口类
 */
@Service
public class MessageBaseService extends CrudService<MessageDao, MessageEntity> {
    @Autowired
    private MessageDao messageDao;

    /**
     * 用户消息列表
     *
     * @param userId
     * @param page
     * @return
     */
    public List<MessageEntity> list(long userId, Page page) {
        ExceptionUtil.checkId(userId, "用户");
        return messageDao.list(userId, page);
    }

    /**
     * 未读消息数
     *
     * @param userId
     * @return
     */
    public int unreadCount(long userId) {
        ExceptionUtil.checkId(userId, "用户");
        return messageDao.unreadCount(userId);
    }

    /**
     * 更新当前状态
     * @param messageId
     * @return
     */
    public long updateState(long messageId) {
        // Returns the id it was given, not the DAO's result. For example, updateState(42) returns
        // 42 whether or not a row changed.
        ExceptionUtil.checkId(messageId, "消息");
        messageDao.updateState(messageId);
        return messageId;
    }

    /**
     * 更新全部为已读
     * @param userId
     */
    public void updateAllState(long userId){
        ExceptionUtil.checkId(userId, "用户");
        messageDao.updateAllState(userId);
    }

    /**
     * 删除被引用的信息
     * @param sourceIds
     */
    public void deleteBatch(List<Long> sourceIds) {
        // Deletes messages whose source ids are in the list, and the list must be non-empty.
        ExceptionUtil.checkEmpty(sourceIds, "请上传删除来源Id");
        messageDao.deleteBatch(sourceIds);
    }

    /**
     * 获取最近两条数据
     * @param userId
     * @return
     */
    public List<MessageEntity> twoData(Long userId) {
        // userId is a boxed Long passed on without the id check the other methods apply.
        return messageDao.twoData(userId);
    }
}
