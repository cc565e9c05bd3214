/*
 * JPA entity for bd_activity_category_type linking an activity type id to an activity category id;
 * Lombok's equals and hashCode also include the inherited BaseEntity fields.
 */
package com.weltato.discuss.entity;

import com.we.core.db.entity.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 活动类型与活动类别关系表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Entity
@Table(name = "bd_activity_category_type")
public class ActivityCategoryTypeEntity extends BaseEntity {

    @Column
    private long activityTypeId;
    @Column
    private long activityCategoryId;

}
