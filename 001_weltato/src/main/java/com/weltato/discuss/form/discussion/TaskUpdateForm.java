/*
 * Task-update data with Lombok-generated accessors; it has no conversion method, and both Boolean
 * flags stay null unless set.
 */
package com.weltato.discuss.form.discussion;

import java.util.Date;

import lombok.Data;

/**
 * 任务更新form
 *
 */
@Data
public class TaskUpdateForm {

    private long classId;

    private long studenId;

    private long discussionId;

    private long releaseId;

    private Boolean complete;

    private Date updateTime;

    private Date createTime;

    private Boolean deleteMark;

}
