package com.weltato.discuss.dto.offline;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 作品批阅表
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MarkingDTO extends BaseDTO {

    /**
     * 作品id
     */
    private long opusId;

    /**
     * 历史草稿id
     */
    private long historyDraftId;

    /**
     * 批阅人id
     */
    private long userId;

    /**
     * 批语
     */
    private String content;

    /**
     * 批阅图片
     */
    private String imageUrl;

    /**
     * 是否讲解
     */
    private boolean teach;
}
