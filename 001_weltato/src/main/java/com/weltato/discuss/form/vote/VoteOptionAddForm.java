/*
 * Holds ids, a sort value and a creation Date; Lombok @Data generates accessors and equality.
 */
package com.weltato.discuss.form.vote;

import java.util.Date;

import lombok.Data;

@Data
public class VoteOptionAddForm {
    private long discussionId;
    private int fromType;
    private long fromId;
    private int sort;
    private Date createTime;
}
