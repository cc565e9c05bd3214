/*
 * Lombok bean for one vote submission: discussion, release and voting user ids, a required
 * non-blank string of option ids, and a reason.
 */
package com.weltato.discuss.form.vote;

import lombok.Data;
import org.hibernate.validator.constraints.NotBlank;

@Data
public class VoteResultAddForm {

    /**投票关联的讨论ID**/
    private long discussionId;

    /**释放主表ID**/
    private long releaseId;

    /**投票的学生ID**/
    private long userId;
    /**投票的选项值**/
    @NotBlank
    private String voteOptionIds;
    /**投票的原因**/
    private String reason;

    private int type;
}
