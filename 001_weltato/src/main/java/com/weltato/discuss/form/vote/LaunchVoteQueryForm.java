/*
 * Holds three ids and a type; Lombok @Data generates accessors and equality.
 */
package com.weltato.discuss.form.vote;

import lombok.Data;

@Data
public class LaunchVoteQueryForm {
    private long classId;
    private long discussionId;
    private long releaseId;
    private int type;
}
