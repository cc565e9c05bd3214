/*
 * Declares no fields of its own. toEntity only creates a DiscussionActivityTypeEntity and hands
 * it, with this form, to BeanUtil.copyProperties.
 */
package com.weltato.discuss.form.activity;

import com.weltato.discuss.entity.DiscussionActivityTypeEntity;
import com.we.core.common.util.BeanUtil;
import lombok.Data;

@Data
public class DiscussionActivityTypeListForm {
    /**
     * Returns a new entity on every call, so callers never share one instance.
     */
    public DiscussionActivityTypeEntity toEntity(){
        DiscussionActivityTypeEntity discussionActivityTypeEntity = new DiscussionActivityTypeEntity();
        BeanUtil.copyProperties(this,discussionActivityTypeEntity);
        return discussionActivityTypeEntity;
    }
}
