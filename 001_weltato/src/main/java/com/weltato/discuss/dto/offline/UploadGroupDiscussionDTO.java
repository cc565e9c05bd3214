package com.weltato.discuss.dto.offline;

import java.util.List;

import lombok.Data;

/**
 * Description: 小组互动研讨
 */
@Data
public class UploadGroupDiscussionDTO {
    // 话题
    private List<DiscussDTO> discussList;
    // 话题和备课关系数据
    private List<ReleaseDTO> releaseList;
    // 小组
    private List<GroupDTO> groupList;
    // 组织
    private List<PanelDTO> panelList;
    // 组织和人员关系
    private List<PanelMemberRelDTO> panelMemberRelList;
    // 结论
    private List<ConclusionDTO> conclusionList;
    // 评价
    private List<AppraiseDTO> appraiseList;
    // 贡献
    private List<SealDTO> sealList;
    // 鲜花
    private List<FlowerDTO> flowerList;
    // 观点
    private List<ViewpointDTO> viewpointList;
    // 评论
    private List<CommentDTO> commentList;
}
