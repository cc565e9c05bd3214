/*
 * Mirrors the add form's fields plus id, and converts them into a DiscussionActivityTypeEntity
 * through toEntity.
 */
package com.weltato.discuss.form.activity;

import com.weltato.discuss.entity.DiscussionActivityTypeEntity;
import com.we.core.common.util.BeanUtil;
import lombok.Data;

import java.util.Date;

@Data
public class DiscussionActivityTypeUpdateForm {
    /**
     * Because id is primitive, an id missing from the input reads as 0 rather than null.
     */
    private long id;
    private long discussionId;
    private long activityTypeId;
    private long appId;
    private long createrId;
    private Date createTime;
    private Date updateTime;
    private boolean deleteMark;
    /**
     * Creates a new entity, passes it with this form to BeanUtil.copyProperties, then returns it.
     */
    public DiscussionActivityTypeEntity toEntity(){
        DiscussionActivityTypeEntity discussionActivityTypeEntity = new DiscussionActivityTypeEntity();
        BeanUtil.copyProperties(this,discussionActivityTypeEntity);
        return discussionActivityTypeEntity;
    }
}
