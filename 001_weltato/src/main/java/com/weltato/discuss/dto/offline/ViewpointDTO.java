package com.weltato.discuss.dto.offline;

import lombok.Data;

/**
 * 观点表
 */
@Data
public class ViewpointDTO extends BaseDTO {

    /**
     * 主题ID
     */
    private long releaseId;


    /**
     * 讨论组ID
     */
    private long panelId;


    /**
     * 用户ID
     */
    private long userId;


    /**
     * 评论内容
     */
    private String content;


    /**
     * 楼层
     */
    private int floor;


    /**
     * 评论数量
     */
    private int commentCount;


    /**
     * 观点编辑手机端 true 为手机
     */
    private boolean editPhone;
}
