/*
 * Carries twelve lists that together describe an offline group discussion: discussions, releases,
 * groups, panels and their members, conclusions, viewpoints, comments, flowers, appraisals, seals
 * and shared files. The lists stay null until set.
 */
package com.weltato.discuss.dto.offline;

import java.util.List;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over all twelve list fields.
 */
@Data
public class GroupDiscussDTO {
    /**
     * 单个讨论
     */
    private List<DiscussDTO> discussList;
    /**
     * 发布[多次讨论组成]
     */
    private List<ReleaseDTO> releaseList;
    /**
     * 分组
     */
    private List<GroupDTO> groupList;
    /**
     * 评议组 发布和组之间的中间表
     */
    private List<PanelDTO> panelList;
    /**
     * 评议组成员
     */
    private List<PanelMemberRelDTO> panelMemberRelList;
    /**
     *讨论结论		一般指小组内部
     */
    private List<ConclusionDTO> conclusionList;
    /**
     *观点			指的是学生基于某一段文字的观点
     */
    private List<ViewpointDTO> viewpointList;
    /**
     *留言			对整个讨论			可能时教师等
     */
    private List<CommentDTO> commentList;
    /**
     *留花
     */
    private List<FlowerDTO> flowerList;
    /**
     *评语房
     */
    private List<AppraiseDTO> appraiseList;
    /**
     *印章
     */
    private List<SealDTO> sealList;
    /**
     *公共文件
     */
    private List<ResourcesFileDTO> resourcesFileList;
}
