/*
 * Carries edits to a student community discussion; releaseId, visibleRange and type must be
 * non-negative, while endTime stays a plain String with no format check in this form.
 */
package com.weltato.discuss.form;

import com.weltato.discuss.enums.DiscussionTypeEnum;
import lombok.Data;

import javax.validation.constraints.Min;

/**
 * @description 修改学生社区活动、话题、作品提交集合
 */
@Data
public class StudentCommunityUpdateForm {



    /**
     * 发布讨论的轮次Id 具体见release数据表
     */
    @Min(0)
    private long releaseId;

    /**
     * 讨论id
     */
    private long discussId;
    /**
     * 讨论的主题
     */
    private String title;

    /**
     * 讨论的内容
     */
    private String intro;

    /**
     * 讨论的开放类型 开放类型：0：仅老师可见，1：仅相同班级可见，2：仅相同年级可见，3：仅相同学校可见，4：同区域可见
     */
    @Min(0)
    private int visibleRange;

    /**
     * 讨论类型 讨论类型：0：普通话题、1：投票话题、2：实践项目提交、3：主题提交、4：报名提交
     */
    @Min(0)
    private int type;

    /**
     * （投票话题）是否单选 0:多选1:单选
     */
    private boolean radio;


    /**
     * （投票话题）最多支持几票 一个人投票，最多支持同时选几个选项
     */
    private int voteCount;


    /**
     * （投票话题）投票结束时间
     */
    private String endTime;

    /**
     * 该讨论是否是投票活动
     */
    public boolean isVote(){
        // Returns true only when type equals the VOTE code of DiscussionTypeEnum; the radio,
        // voteCount and endTime fields are documented as settings for that case.
        return this.type == DiscussionTypeEnum.VOTE.intKey();
    }
}
