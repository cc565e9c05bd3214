/*
 * Holds the name, subject, term and audit fields for adding an activity type; toEntity copies them
 * into a new ActivityTypeEntity.
 */
package com.weltato.discuss.form.activity;

import com.weltato.discuss.entity.ActivityTypeEntity;
import com.we.core.common.util.BeanUtil;
import lombok.Data;

import java.util.Date;

@Data
public class ActivityTypeAddForm {

    private String name;
	private long subjectId;
	private long termId;
	private long appId;
	private long createrId;
	private Date createTime;
	private Date updateTime;
	/**
	 * A boolean here, unlike the int deleteMark in the discussion forms.
	 */
	private boolean deleteMark;
	
	public ActivityTypeEntity toEntity() {

		ActivityTypeEntity activityTypeEntity = new ActivityTypeEntity();

		BeanUtil.copyProperties(this, activityTypeEntity);

		return activityTypeEntity;
	}

}
