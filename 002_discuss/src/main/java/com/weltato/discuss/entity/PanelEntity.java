package com.weltato.discuss.entity;

import com.we.core.db.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 小组
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PanelEntity extends BaseEntity {
    /**
     * 分组id
     */
    private long groupId;
    /**
     * 小组名称
     */
    private String name;
}
