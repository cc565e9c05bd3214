/*
 * Carries one marking record for display: the work and history draft it concerns, the marker's id
 * and name, the comment text, the image, the teaching flag, its own id and its creation time.
 */
package com.weltato.discuss.dto;

import java.util.Date;

import lombok.Data;

/**
 * 批阅记录DTO
 */
@Data
public class CommonMarkingDTO {

    private long id;

    /*****************作品ID*******************/
    private long opusId;

    /*****************历史草稿ID*******************/
    private long historyDraftId;

    /*****************批阅人ID*******************/
    private long userId;

    /*****************批阅人姓名*******************/
    private String userName;

    /*****************批语*******************/
    private String content;

    /*****************批阅图片*******************/
    private String imageUrl;

    /*****************是否讲解*******************/
    private boolean teach;

    private Date createTime;
}
