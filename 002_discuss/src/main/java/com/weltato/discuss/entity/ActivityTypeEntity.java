package com.weltato.discuss.entity;

import com.we.core.db.entity.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 活动类型
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Entity
@Table(name = "bd_activity_type")
public class ActivityTypeEntity extends BaseEntity {
    /**
     * 类型名称
     */
    @Column
    private String name;
    /**
     * 学段id
     */
    @Column
    private long termId;
    /**
     * 学科id
     */
    @Column
    private long subjectId;
}
