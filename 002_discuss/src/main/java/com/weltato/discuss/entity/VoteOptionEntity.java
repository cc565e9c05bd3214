package com.weltato.discuss.entity;

import com.we.core.db.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 投票选项
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class VoteOptionEntity extends BaseEntity {
    /**
     * 讨论id
     */
    private long discussionId;
    /**
     * 选项来源类型：1 作品，2 回复
     */
    private int fromType;
    /**
     * 来源id
     */
    private long fromId;
    /**
     * 选项内容
     */
    private String content;
    /**
     * 排序
     */
    private int sort;
}
