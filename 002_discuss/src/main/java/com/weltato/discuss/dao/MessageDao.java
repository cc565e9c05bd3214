/*
 * CRUD mapper for user messages: paged listing, unread count, read-state updates and bulk delete.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.MessageEntity;
import com.we.core.db.dao.CrudDao;
import com.we.core.db.page.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MessageDao extends CrudDao<MessageEntity> {

    /**
     * The Page argument carries the paging for one user's messages.
     */
    List<MessageEntity> list(@Param("userId") long userId, Page page);

    /**
     *
     *获取未读消息
     * @param userId
     * @return
     */
    int unreadCount(@Param("userId") long userId);

    /**
     *修改未读信息状态
     */
    void  updateState(long messageId);

    /**
     * Marks every message of one user; returns void.
     */
    void updateAllState(long userId);

    /**
     * Deletes by source ids rather than message ids.
     */
    void deleteBatch(List<Long> sourceIds);
    
    /**
     * userId is a boxed Long and may be null.
     */
    List<MessageEntity> twoData(@Param("userId") Long userId);
}
