/*
 * Entity for bd_activity_release_record pairing an activity id with a teacher id; equality also
 * covers the inherited BaseEntity fields.
 */
package com.weltato.discuss.entity;

import com.we.core.db.entity.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 发布记录
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Entity
@Table(name = "bd_activity_release_record")
public class ActivityReleaseRecordEntity extends BaseEntity {

    @Column
    private long activityId;
    @Column
    private long teacherId;

}
