package com.weltato.discuss.entity;

import com.we.core.db.entity.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @description: 作品实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OpusEntity extends BaseEntity {

    /**
     * 所属讨论
     */
    private long discussionId;

    /**
     * 所属篇目
     */
    private long releaseId;


    /**
     * 作者id
     */
    private long studentId;
    /**
     * 班级id
     */
    private long classId;


    /**
     * 是否参与批阅
     */
    private Boolean teach;
    /**
     * 是否允许投票
     */
    private Boolean vote;

    /**
     * 历史作品草稿记录关联歷史作品id
     */
    private long historyDraftId;

    /**
     * 标签id
     */
    private String genreId;

    /**
     *字数
     */
    private int wordCount;

    /**
     * 点赞数
     */
    private int starCount;

    /**
     * 评论数
     */
    private int commentCount;

    /**
     * 浏览数
     */
    private int viewCount;

    /**
     * 献花数
     */
    private int flowerCount;

    /**
     * 历史草稿次数
     */
    private int historyCount;

    /**
     * 例句标注次数
     */
    private int markCount;

    /**
     * 是否手动发布到手机端
     */
    private boolean editPhone;

}
