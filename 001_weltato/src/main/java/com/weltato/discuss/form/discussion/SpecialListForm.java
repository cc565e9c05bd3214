/*
 * Search-condition holder with Lombok-generated accessors. toEntity fills a new DiscussionEntity
 * from this form through BeanUtil.copyProperties and returns it, and any id left unset is 0.
 */
package com.weltato.discuss.form.discussion;

import com.weltato.discuss.entity.DiscussionEntity;
import com.we.core.common.util.BeanUtil;

import lombok.Data;

/**
 * 搜索条件form
 *
 */
@Data
public class SpecialListForm {

    private long userId;

    private long schoolId;

    private long districtId;

    private String keyword;

    private long subjectId;

    public DiscussionEntity toEntity(){
        DiscussionEntity discussionEntity = new DiscussionEntity();
        BeanUtil.copyProperties(this, discussionEntity);
        return discussionEntity;
    }
}
