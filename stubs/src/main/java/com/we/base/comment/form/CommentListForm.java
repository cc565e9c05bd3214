/* Stand-in for the base comment module's list form (request-bound). */
package com.we.base.comment.form;

import lombok.Data;

@Data
public class CommentListForm {
    private long sourceId;
}
