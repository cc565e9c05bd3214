package com.weltato.discuss.dto.offline;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 作品历史草稿表
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class HistoryDraftDTO extends BaseDTO {

    /**
     * 作品id
     */
    private long opusId;

    /**
     * 标题
     */
    private String title;

    /**
     * 内容
     */
    private String content;

    /**
     * 缩略图
     */
    private String thumbnailUrl;

    /**
     * 字数
     */
    private int wordCount;

    /**
     * 文体id
     */
    private String genreId;

    /**
     * 是否已批阅
     */
    private boolean marking;
}
