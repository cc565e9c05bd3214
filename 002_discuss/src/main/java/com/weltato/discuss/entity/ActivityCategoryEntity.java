package com.weltato.discuss.entity;

import com.we.core.db.entity.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 活动类别
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Entity
@Table(name = "bd_activity_category")
public class ActivityCategoryEntity extends BaseEntity {
    /**
     * 类别名称
     */
    @Column
    private String name;
}
