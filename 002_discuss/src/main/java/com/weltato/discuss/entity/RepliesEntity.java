package com.weltato.discuss.entity;

import com.we.core.db.entity.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 讨论回复
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class RepliesEntity extends BaseEntity{

    /***
     * 用户id
     */
    private long studentId;
    /***
     * 讨论id
     */
    private long discussionId;
    /**
     * 讨论发布id
     */
    private long releaseId;
    /**
     * 班级id
     */
    private long classId;
    /***
     * 讨论回复内容
     */
    private String content;
    /***
     * 缩略图
     */
    private String thumbnailUrl;
    /**
     * 字数
     */
    private int wordCount;
    /***
     * 是否压轴
     */
    private boolean teach;
    /***
     * 是否投票
     */
    private boolean vote;
    /***
     * 楼层
     */
    private int floor;
    /***
     * 评论条数
     */
    private int commentCount;
    /***
     * 送花数量
     */
    private int flowerCount;
    /***
     * 点赞数
     */
    private int starCount;
    /***
     * 该讨论回复是否有过手机端编辑
     */
    private boolean editPhone;



}
