/*
 * Holds the values for a new discussion and activity-type link, plus audit fields, and turns them
 * into a DiscussionActivityTypeEntity through toEntity. Unset primitive ids read as 0 and
 * deleteMark as false.
 */
package com.weltato.discuss.form.activity;

import com.weltato.discuss.entity.DiscussionActivityTypeEntity;
import com.we.core.common.util.BeanUtil;
import lombok.Data;

import java.util.Date;

@Data
public class DiscussionActivityTypeAddForm {
    private long discussionId;
    private long activityTypeId;
    private long appId;
    private long createrId;
    private Date createTime;
    private Date updateTime;
    private boolean deleteMark;
    /**
     * Each call builds a fresh entity, passes this form and that entity to
     * BeanUtil.copyProperties, and returns the entity.
     */
    public DiscussionActivityTypeEntity toEntity(){
        DiscussionActivityTypeEntity discussionActivityTypeEntity = new DiscussionActivityTypeEntity();
        BeanUtil.copyProperties(this,discussionActivityTypeEntity);
        return discussionActivityTypeEntity;
    }
}
