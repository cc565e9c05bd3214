/*
 * Carries a discussion's conclusion text, its publish and phone-edit flags, and comment, flower
 * and star counters.
 */
package com.weltato.discuss.entity;

import com.we.core.db.entity.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class ConclusionEntity extends BaseEntity {
    private Long discussionId;
    private Long releaseId;
    private Long panelId;
    private String content;
    private String conclusion;
    private boolean publish;
    private int commentCount;
    private int flowerCount;
    private int starCount;
    private boolean editPhone;

    /**
     * Because this method exists, Lombok skips generating its own setter, so discussionId can only
     * be set to a non-null value, and calls can be chained.
     */
    public ConclusionEntity setDiscussionId(long discussionId) {
        this.discussionId = discussionId;
        return this;
    }
}
