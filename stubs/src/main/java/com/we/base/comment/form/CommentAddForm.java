/* Stand-in for the base comment module's add form (request-bound). */
package com.we.base.comment.form;

import com.we.base.comment.entity.CommentEntity;
import lombok.Data;

@Data
public class CommentAddForm {
    private long sourceId;
    private int sourceType;
    private String content;

    public CommentEntity toEntity(Long createrId) {
        CommentEntity entity = new CommentEntity();
        entity.setCreaterId(createrId);
        entity.setSourceId(sourceId);
        entity.setSourceType(sourceType);
        entity.setContent(content);
        return entity;
    }
}
