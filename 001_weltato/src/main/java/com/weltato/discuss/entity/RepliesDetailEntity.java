/*
 * Gathers what a reply detail page shows into one Lombok bean: author, school, class, text,
 * activity type, flags and counts.
 */
package com.weltato.discuss.entity;

import lombok.Data;

import java.util.Date;

/**
 * 活动回复详情(页面展示，不入库)
 */
@Data
public class RepliesDetailEntity {
    private long repliesId;
    private String userName;
    private String userImage;
    private String schoolName;
    private String className;
    private String title;
    private String intro;
    private String content;
    /**
     * 活动类型名称
     */
    private String activityType;
    private Date updateTime;
    /**
     * 以下is开头的字段：1 是，0 否
     */
    private int isRecommend;
    private int isJoin;
    private int isLike;
    /**
     * likeCount, commentCount and flowerCount are plain counts, not 1/0 flags like the is fields.
     */
    private int likeCount;
    private int isTeacher;
    private String sealName;
    private String teacherContent;
    private int commentCount;
    private int flowerCount;
}
