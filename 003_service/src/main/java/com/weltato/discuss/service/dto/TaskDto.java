/*
 * Serializable task row tying a student, class, discussion and release to a completion flag.
 */
package com.weltato.discuss.service.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class TaskDto implements Serializable {

	/**
	 * Only id is boxed, so it alone can be null.
	 */
	private Long id;
	/**
	 * 班级id
	 */
	private long classId;

	/**
	 * 学生id
	 */
	private long studentId;

	/**
	 * 大讨论 ID
	 */
	private long discussionId;

	/**
	 * 发布讨论ID
	 */
	private long releaseId;
	/**
	 * 完成情况
	 */
	private boolean complete;

}
