package com.weltato.discuss.dto.offline;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 投票选项表
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class VoteOptionDTO extends BaseDTO {

    /**
     * 讨论id
     */
    private long discussionId;

    /**
     * 选项来源类型
     */
    private int fromType;

    /**
     * 选项来源id
     */
    private long fromId;

    /**
     * 选项内容
     */
    private String content;

    /**
     * 排序
     */
    private int sort;
}
