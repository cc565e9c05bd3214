/*
 * Holds four ids and a type; Lombok @Data generates accessors, equality and toString.
 */
package com.weltato.discuss.form.vote;

import lombok.Data;

@Data
public class LaunchVoteListForm {
    private long classId;
    private long discussionId;
    private long releaseId;
    private int type;
    private long discussId;
}
