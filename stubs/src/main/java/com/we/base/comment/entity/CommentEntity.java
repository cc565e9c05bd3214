/* Stand-in for the base comment module's comment row (table bd_comment). */
package com.we.base.comment.entity;

import com.we.core.db.entity.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class CommentEntity extends BaseEntity {
    private long sourceId;
    private int sourceType;
    private String content;
    private int flowerCount;
}
