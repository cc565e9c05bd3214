package com.weltato.discuss.entity;

import com.we.core.db.entity.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 投票结果
 **/
@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class VoteResultEntity extends BaseEntity {

    /**
     * 讨论Id
     */
    private long discussionId;

    /**
     * 课题Id
     */
    private long releaseId;

    /**
     * 投票者
     */
    private long userId;

    /**
     * 投票选项Id
     */
    private long voteOptionId;

    /**
     * 理由
     */
    private String reason;

}
