/*
 * Describes a discussion's type code, sharing range, voting options and school scope; the helper
 * methods compare the type code with DiscussionTypeEnum keys.
 */
package com.weltato.discuss.entity;

import com.weltato.discuss.enums.DiscussionTypeEnum;
import com.we.core.db.entity.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class DiscussionEntity extends BaseEntity {

    private long userId;
    private long subjectId;
    private String title;
    private String intro;
    private int sharedRange;
    private int quoteCount;
    private int type;
    private boolean release;
    private int classCount;
    private boolean same;
    private long specialId;
    private boolean multi;
    private int mostOption;
    private int sourceType;
    private long schoolId;
    private long districtId;
    private long discussionId;
    private String introduction;
    private long classId;
    private boolean editPhone;

    /**
     * Returns this so calls can be chained, and replaces the setter Lombok would generate.
     */
    public DiscussionEntity setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public boolean isVote() {
        return type == DiscussionTypeEnum.VOTE.intKey();
    }

    /**
     * && binds tighter than ||, so topic and writing types always count as single content, but a
     * group counts only when same is false.
     */
    public boolean isSingleContent() {
        return type == DiscussionTypeEnum.TOPIC.intKey() || type == DiscussionTypeEnum.WRITING.intKey() ||
                type == DiscussionTypeEnum.GROUP.intKey() && !same;
    }

    /**
     * Content can be edited unless the discussion is both released and a vote; for example, an
     * unreleased vote returns true, and so does a released topic.
     */
    public boolean isCanUpdateContent() {
        return !release || !isVote();
    }
}
