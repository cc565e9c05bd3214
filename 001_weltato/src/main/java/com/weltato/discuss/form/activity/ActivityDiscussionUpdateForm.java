/*
 * Holds the values for updating an activity discussion link, adding the row id to the add form's
 * fields; toEntity copies them into a new ActivityDiscussionEntity.
 */
package com.weltato.discuss.form.activity;

import com.weltato.discuss.entity.ActivityDiscussionEntity;
import com.we.core.common.util.BeanUtil;
import lombok.Data;

import java.util.Date;

@Data
public class ActivityDiscussionUpdateForm {

	/**
	 * Primitive, so a request that omits the id leaves it at 0.
	 */
	private long id;
	private long discussionId;
	private long activityId;
	private long activityTypeId;

	private long appId;
	private long createrId;
	private Date createTime;
	private Date updateTime;
	private int deleteMark;
	
	public ActivityDiscussionEntity toEntity() {

		ActivityDiscussionEntity activityDiscussionEntity = new ActivityDiscussionEntity();

		BeanUtil.copyProperties(this, activityDiscussionEntity);

		return activityDiscussionEntity;
	}

}
