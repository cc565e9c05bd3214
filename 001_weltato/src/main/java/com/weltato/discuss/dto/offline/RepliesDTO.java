/*
 * Carries one student reply to a discussion as a Lombok data holder: its ids, content, floor,
 * counters, and the attached likes, comments and appraisal.
 */
package com.weltato.discuss.dto.offline;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality and hash code also compare the BaseDTO fields, so replies with equal fields here but
 * different base values are not equal.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class RepliesDTO extends BaseDTO {

    /**
     * 发表学生
     */
    private long studentId;

    /**
     * 所属主题
     */
    private long discussionId;

    /**
     * 所属发布id
     */
    private long releaseId;

    /**
     * 班级id
     */
    private long classId;

    /**
     * 回复内容
     */
    private String content;

    /**
     * 缩略图
     */
    private String thumbnailUrl;

    /**
     * 回复字数
     */
    private int wordCount;

    /**
     * 学生回复老师特殊标识
     */
    private boolean teach;

    private boolean vote;

    /**
     * 发言楼层
     */
    private int floor;

    /**
     * These counters are plain ints that default to zero, and nothing here keeps them in step with
     * the list sizes.
     */
    private int commentCount;

    private int flowerCount;

    private int starCount;

    /**
     * 是否是手机端修改内容
     */
    private boolean editPhone;

    /**
     * 动态中点赞回复集合
     */
    private List<FlowerDTO> flowerList;

    /**
     * 动态中评论回复集合
     */
    private List<CommentDTO> commentList;

    /**
     * 老师获取学生评价礼物的集合
     */
    private AppraiseDTO appraiseDTO;
}
