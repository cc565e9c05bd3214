package com.weltato.discuss.entity;

import com.we.core.db.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 送花记录
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class FlowerEntity extends BaseEntity {
    /**
     * 来源id
     */
    private long sourceId;
    /**
     * 来源类型 参见：CountSourceTypeEnum
     */
    private int sourceType;
    /**
     * 鲜花数
     */
    private int count;
    /**
     * 留言
     */
    private String content;
    /**
     * 送花人id
     */
    private long userId;
}
