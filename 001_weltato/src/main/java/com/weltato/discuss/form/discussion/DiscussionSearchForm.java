/*
 * Holds search criteria (keyword, subject, type) and builds a new DiscussionEntity from them with
 * a property copy.
 */
package com.weltato.discuss.form.discussion;

import com.weltato.discuss.entity.DiscussionEntity;
import com.weltato.discuss.interfaces.IDiscussion;
import com.we.core.common.util.BeanUtil;

import lombok.Data;

@Data
public class DiscussionSearchForm implements IDiscussion {
    private String keyword;
    private long subjectId;
    private int type;

    /**
     * Each call returns a fresh entity, so changing it does not touch this form.
     */
    public DiscussionEntity toEntity() {
        DiscussionEntity discussionEntity = new DiscussionEntity();
        BeanUtil.copyProperties(this, discussionEntity);
        return discussionEntity;
    }
}
