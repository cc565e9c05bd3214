package com.weltato.discuss.entity;

import com.we.core.db.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 作品历史稿
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class HistoryDraftEntity extends BaseEntity {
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
     * 体裁id(多个以逗号分隔)
     */
    private String genreId;
    /**
     * 是否批阅中
     */
    private boolean marking;
}
