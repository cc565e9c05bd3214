/*
 * Lombok bean of class, discussion and option ids that filter a vote-result query.
 */
package com.weltato.discuss.form.vote;

import lombok.Data;

/**
 * 查询投票结果的表单
 */
@Data
public class VoteResultQueryForm {

    private long classId;
    private long discussionId;
    private long voteOptionId;

}
