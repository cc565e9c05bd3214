/*
 * Holds one user's vote on a release: the chosen option, the discussion it belongs to and a
 * reason; equality also compares the fields inherited from BaseDTO.
 */
package com.weltato.discuss.dto.offline;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 投票结果表
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class VoteResultDTO extends BaseDTO {
    
    
    /**
     * 评论ID
     */
    private long discussionId;
    

    /**
     * 主题ID
     */
    private long releaseId;
    
    
    /**
     * 用户ID
     */
    private long userId;
    
    
    /**
     * 投票选项ID
     */
    private long voteOptionId;
    
    

    /**
     * 理由
     */
    private String reason;

    /**
     * Lombok names this boolean's getter isDelete.
     */
    private boolean delete;
}
