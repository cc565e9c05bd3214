package com.weltato.discuss.entity;

import com.we.core.db.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 印章
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SealEntity extends BaseEntity {
    /**
     * 老师id
     */
    private long teacherId;
    /**
     * 印章名称
     */
    private String name;
    /**
     * 是否初始印章
     */
    private boolean initial;
}
