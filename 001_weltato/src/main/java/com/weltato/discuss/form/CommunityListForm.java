/*
 * Filters a community list by user and class, with classId required to be at least 1; toEntity
 * copies these fields into a new DiscussionEntity.
 */
package com.weltato.discuss.form;

import com.weltato.discuss.entity.DiscussionEntity;
import com.weltato.discuss.enums.DiscussionSourceTypeEnum;
import com.we.core.common.util.BeanUtil;
import lombok.Data;

import javax.validation.constraints.Min;

/**
 *
 * @description 列表过滤条件
 */
@Data
public class CommunityListForm {
    /**
     * 用户id 用户id
     */
    private long userId;

    /**
     * 班级id 班级id
     */
    @Min(1)
    private long classId;

    /**
     * 讨论来源类型 讨论来源类型
     */
    private int sourceType = DiscussionSourceTypeEnum.STUDENT_COMMUNITY.intKey();


    /**
     * sourceType starts at the student-community code, so the copy carries that value even when
     * the request leaves it unset.
     */
    public DiscussionEntity toEntity(){
        DiscussionEntity discussionEntity = new DiscussionEntity();
        BeanUtil.copyProperties(this,discussionEntity);
        return discussionEntity;
    }

}
