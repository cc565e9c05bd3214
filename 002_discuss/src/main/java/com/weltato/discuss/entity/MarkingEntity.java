/*
 * Holds one marking of a work, tied to a history draft and a marking user, with Lombok generating
 * the accessors. Two setters are written by hand to return the entity so calls can chain.
 */
package com.weltato.discuss.entity;

import com.we.core.db.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 作品批阅
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MarkingEntity extends BaseEntity {
    /**
     * 作品id
     */
    private long opusId;
    /**
     * 历史稿id
     */
    private long historyDraftId;
    /**
     * 批阅人id
     */
    private long userId;
    /**
     * 批阅内容
     */
    private String content;
    /**
     * 批阅图片
     */
    private String imageUrl;
    /**
     * 是否老师批阅
     */
    private boolean teach;

    public MarkingEntity setUserId(long userId) {
        this.userId = userId;
        return this;
    }

    public MarkingEntity setTeach(boolean teach) {
        this.teach = teach;
        return this;
    }
}
