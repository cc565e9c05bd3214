/*
 * Filter parameters for listing discussions by subject, type, special, class and the classStudy
 * flag; toEntity copies them onto a new DiscussionEntity through BeanUtil.copyProperties.
 */
package com.weltato.discuss.form.discussion;

import com.weltato.discuss.entity.DiscussionEntity;
import com.weltato.discuss.interfaces.IDiscussion;
import com.we.core.common.util.BeanUtil;

import lombok.Data;

@Data
public class DiscussionListForm implements IDiscussion {
    private long subjectId;
    private int type;
    private long specialId;
    private boolean classStudy;
    private long classId;
    
    public DiscussionEntity toEntity() {
        DiscussionEntity discussionEntity = new DiscussionEntity();
        BeanUtil.copyProperties(this, discussionEntity);
        return discussionEntity;
    }
}
