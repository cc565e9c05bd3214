package com.weltato.discuss.dto;

import lombok.Data;

/**
 * 讨论内容DTO（讨论内容或投票选项）
 */
@Data
public class ContentDTO {

    /***************ID*******************/
    private long id;
    /***************讨论ID*******************/
    private long discussionId;
    /***************内容*******************/
    private String content;
    /***************投票选项排序*******************/
    private int sort;
    /***************投票选项来源ID*******************/
    private long fromId;
    /***************投票选项来源类型*******************/
    private int fromType;
}
