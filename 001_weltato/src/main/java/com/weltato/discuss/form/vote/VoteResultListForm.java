/*
 * Lombok bean of filters for listing vote results by class, discussion, option and release.
 */
package com.weltato.discuss.form.vote;

import lombok.Data;

@Data
public class VoteResultListForm {

    private long classId;
    /**讨论ID**/
    private long discussionId;
    /**投票的选项ID**/
    private long voteOptionId;
    /**投票的发布ID**/
    private long releaseId;
}
