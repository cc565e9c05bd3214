/*
 * Tracks whether a student has completed one discussion release in a class.
 */
package com.weltato.discuss.entity;

import com.we.core.db.entity.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 学生讨论完成的任务列表
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class TaskEntity extends BaseEntity{

    public TaskEntity() {
    }

    /**
     * complete is not set here, so a new task starts out as not completed.
     */
    public TaskEntity(long classId, long studentId, long discussionId, long releaseId) {
        this.classId = classId;
        this.studentId = studentId;
        this.discussionId = discussionId;
        this.releaseId = releaseId;
    }

    private long classId;

    private long studentId;

    private long discussionId;

    private long releaseId;

    private boolean complete;
}
