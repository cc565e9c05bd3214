package com.weltato.discuss.entity;

import com.we.core.db.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 积分
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ScoreEntity extends BaseEntity {
    /**
     * 用户id
     */
    private long userId;
    /**
     * 来源id
     */
    private String sourceId;
    /**
     * 积分类型 参见：ScoreTypeEnum
     */
    private int type;
    /**
     * 分值
     */
    private Float score;
}
