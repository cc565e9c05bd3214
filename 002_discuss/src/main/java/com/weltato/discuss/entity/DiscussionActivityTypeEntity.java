/*
 * JPA entity for table bd_discussion_activity_type, where each row pairs one discussion id with
 * one activity type id.
 */
package com.weltato.discuss.entity;

import com.we.core.db.entity.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "bd_discussion_activity_type")
@Data
@EqualsAndHashCode(callSuper = true)
public class DiscussionActivityTypeEntity extends BaseEntity {

    @Column
    private long discussionId;//讨论编号
    @Column
    private long activityTypeId;//活动编号
}
