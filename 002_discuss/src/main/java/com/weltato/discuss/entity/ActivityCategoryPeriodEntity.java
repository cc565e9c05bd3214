package com.weltato.discuss.entity;

import com.we.core.db.entity.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 活动类别的阶段
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Entity
@Table(name = "bd_activity_category_period")
public class ActivityCategoryPeriodEntity extends BaseEntity {
    /**
     * 活动类别id
     */
    @Column
    private long activityCategoryId;
    /**
     * 阶段名称
     */
    @Column
    private String name;
    /**
     * 时间段
     */
    @Column
    private String timePeriod;
    /**
     * 排序号
     */
    @Column
    private int orderNo;
}
