/*
 * Task-creation data, mostly filled by the constructor, with getters, setters, equals and hashCode
 * from Lombok's @Data.
 */
package com.weltato.discuss.form.discussion;

import java.util.Date;

import lombok.Data;

@Data
public class TaskAddForm {

    private long id;

    private long classId;

    private long studentId;

    private long discussionId;

    private long releaseId;

    private Boolean complete;

    private Date updateTime;

    private Date createTime;

    private Boolean deleteMark;

    /**
     * complete and deleteMark are not parameters here, so they stay null until their setters are
     * called.
     */
    public TaskAddForm(long id, long classId, long studentId, long discussionId, long releaseId, Date updateTime,
            Date createTime) {
        this.id = id;
        this.classId = classId;
        this.studentId = studentId;
        this.discussionId = discussionId;
        this.releaseId = releaseId;
        this.updateTime = updateTime;
        this.createTime = createTime;
    }

}
