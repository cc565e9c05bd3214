package com.weltato.discuss.entity;

import com.we.core.db.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 消息
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MessageEntity extends BaseEntity {
    /**
     * 接收人id
     */
    private long receiveId;
    /**
     * 发送人id
     */
    private long sendId;
    /**
     * 发送人名称
     */
    private String senderName;
    /**
     * 来源id
     */
    private long sourceId;
    /**
     * 消息类型
     */
    private String messageType;
    /**
     * 模块类型
     */
    private int moduleType;
    /**
     * 子模块类型
     */
    private int subModuleType;
    /**
     * 消息模板
     */
    private String template;
    /**
     * 描述
     */
    private String describe;
    /**
     * 结束时间
     */
    private String endTime;
    /**
     * 是否已读
     */
    private boolean read;
}
