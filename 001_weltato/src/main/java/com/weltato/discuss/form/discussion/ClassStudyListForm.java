/*
 * Query form for class study lists; subjectId and classId must each be at least 1.
 */
package com.weltato.discuss.form.discussion;

import com.weltato.discuss.entity.DiscussionEntity;
import com.we.core.common.util.BeanUtil;

import javax.validation.constraints.Min;

import lombok.Data;

@Data
public class ClassStudyListForm {
    @Min(1)
    private long subjectId;
    @Min(1)
    private long classId;
    
    /**
     * Builds a new DiscussionEntity filled from this form's properties via
     * BeanUtil.copyProperties.
     */
    public DiscussionEntity toEntity() {
        DiscussionEntity discussionEntity = new DiscussionEntity();
        BeanUtil.copyProperties(this, discussionEntity);
        return discussionEntity;
    }
}
