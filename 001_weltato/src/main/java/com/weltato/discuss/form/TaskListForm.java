/*
 * Holds the class, student and discussion ids that select a task list.
 */
package com.weltato.discuss.form;

import lombok.Data;

import javax.validation.constraints.NotNull;

/**
 * 教师+classId 教师+classId+discussionId
 * 学生
 */
@Data
public class TaskListForm {

    private long classId;

    @NotNull
    private long studentId;

    private long discussionId;

}
