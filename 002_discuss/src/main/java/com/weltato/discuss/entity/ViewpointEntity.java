/*
 * Holds one posted viewpoint's fields. Lombok's @Data generates accessors, and equals and hashCode
 * include the BaseEntity fields; only the userId setter is hand-written.
 */
package com.weltato.discuss.entity;

import com.we.core.db.entity.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 观点发表
 **/
@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class ViewpointEntity extends BaseEntity {

    /**
     * 发起课题
     */
    private long releaseId;

    /**
     * 频道Id
     */
    private long panelId;

    /**
     * 发表者
     */
    private long userId;

    /**
     * 内容
     */
    private String content;

    /**
     * 楼层数
     */
    private int floor;

    /**
     * 评论次数
     */
    private int commentCount;

    /**
     * 是否修改权限给子
     */
    private boolean editPhone;

    /**
     * Returns this so calls can chain; because this method exists, Lombok does not generate its
     * own void setUserId.
     */
    public ViewpointEntity setUserId(long userId) {
        this.userId = userId;
        return this;
    }

}
