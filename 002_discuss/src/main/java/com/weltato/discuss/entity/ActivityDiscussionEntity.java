/*
 * Entity for bd_activity_discussion tying one discussion to an activity, teacher, activity type,
 * term, subject and school by long ids; Lombok generates accessors and callSuper equality.
 */
package com.weltato.discuss.entity;

import com.we.core.db.entity.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 活动话题表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Entity
@Table(name = "bd_activity_discussion")
public class ActivityDiscussionEntity extends BaseEntity {

    /**
     * Every id here is a primitive long, so an unset id reads as 0, never null.
     */
    @Column
    private long discussionId;
    //活动
    @Column
    private long activityId;
    //教师
    @Column
    private long teacherId;
    @Column
    private long activityTypeId;
    @Column
    private long termId;
    @Column
    private long subjectId;
    @Column
    private long schoolId;
}
