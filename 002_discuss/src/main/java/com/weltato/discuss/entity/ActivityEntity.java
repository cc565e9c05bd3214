/*
 * Entity for bd_activity holding an activity's title, intro, term, subject, type, category and
 * release flag.
 */
package com.weltato.discuss.entity;

import com.we.core.db.entity.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 活动表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Entity
@Table(name = "bd_activity")
public class ActivityEntity extends BaseEntity {

    /**
     * The ids and the release flag are primitives, so a new instance starts with 0 ids and false.
     */
    @Column
    private String title;
    @Column
    private String intro;
    @Column
    private long termId;
    @Column
    private long subjectId;
    //活动类型
    @Column
    private long activityTypeId;
    //活动类别
    @Column
    private long activityCategoryId;
    //状态
    @Column
    private boolean release;
}
