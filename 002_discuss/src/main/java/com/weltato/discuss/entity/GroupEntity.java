package com.weltato.discuss.entity;

import com.we.core.db.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 分组
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class GroupEntity extends BaseEntity {
    /**
     * 老师id
     */
    private long teacherId;
    /**
     * 班级id
     */
    private long classId;
    /**
     * 分组名称
     */
    private String name;
}
