package com.weltato.discuss.entity;

import com.we.core.db.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 讨论内容
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ContentEntity extends BaseEntity {
    /**
     * 讨论id
     */
    private long discussionId;
    /**
     * 内容
     */
    private String content;
}
