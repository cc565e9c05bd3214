package com.weltato.discuss.dto.offline;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 发起投票
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class LaunchVoteDTO extends BaseDTO {

    /**
     * 发布id
     */
    private long releaseId;

    /**
     * 投票标题
     */
    private String title;

    /**
     * 投票结束时间
     */
    private Date endTime;

    /**
     * 当前用户是否已投票
     */
    private boolean voted;

    /**
     * 投票是否已结束
     */
    private boolean over;
}
