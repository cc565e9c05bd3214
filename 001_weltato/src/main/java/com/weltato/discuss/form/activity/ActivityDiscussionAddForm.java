/*
 * Holds the values for adding an activity discussion link; Lombok @Data generates its accessors,
 * and toEntity turns the form into an ActivityDiscussionEntity.
 */
package com.weltato.discuss.form.activity;

import com.weltato.discuss.entity.ActivityDiscussionEntity;
import com.we.core.common.util.BeanUtil;
import lombok.Data;

import java.util.Date;

@Data
public class ActivityDiscussionAddForm {

	private long discussionId;
	private long activityId;
	private long activityTypeId;

	private long appId;
	private long createrId;
	private Date createTime;
	private Date updateTime;
	private int deleteMark;
	
	/**
	 * Builds a fresh entity on each call and passes this form to BeanUtil.copyProperties as the
	 * source.
	 */
	public ActivityDiscussionEntity toEntity() {

		ActivityDiscussionEntity activityDiscussionEntity = new ActivityDiscussionEntity();

		BeanUtil.copyProperties(this, activityDiscussionEntity);

		return activityDiscussionEntity;
	}

}
