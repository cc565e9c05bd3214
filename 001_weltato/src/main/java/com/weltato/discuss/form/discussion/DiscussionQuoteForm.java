/*
 * Carries quote-lookup criteria: user, school, district, keyword, subject, type and source type.
 * toEntity copies them onto a new DiscussionEntity.
 */
package com.weltato.discuss.form.discussion;

import com.weltato.discuss.entity.DiscussionEntity;
import com.weltato.discuss.enums.DiscussionSourceTypeEnum;
import com.we.core.common.util.BeanUtil;

import lombok.Data;

@Data
public class DiscussionQuoteForm {
    private long userId;
    private long schoolId;
    private long districtId;
    private String keyword;
    private long subjectId;
    private int type;
    /**
     * Starts as the class-study source type, so a caller that never sets it still passes that
     * value on.
     */
    private int sourceType = DiscussionSourceTypeEnum.CLASS_STUDY.intKey();

    public DiscussionEntity toEntity() {
        DiscussionEntity discussionEntity = new DiscussionEntity();
        BeanUtil.copyProperties(this, discussionEntity);
        return discussionEntity;
    }
}
