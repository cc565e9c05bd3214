package com.weltato.discuss.dto.offline;

import java.util.List;

import lombok.Data;

/**
 * Description: 主题研讨
 */
@Data
public class UploadDiscussionDTO {
    /** 研讨话题 */
    private List<DiscussDTO> discussList;
    /** 话题和备课关系数据 */
    private List<ReleaseDTO> releaseList;
    /** 跟帖 */
    private List<RepliesDTO> repliesList;
    /** 评论 */
    private List<CommentDTO> commentList;
    /** 鲜花 */
    private List<FlowerDTO> flowerList;
    /** 贡献数据 */
    private List<SealDTO> sealList;
    /** 评价 */
    private List<AppraiseDTO> appraiseList;
    /** 投票选项 */
    private List<VoteOptionDTO> voteOptionList;
    /** 投票结果 */
    private List<VoteResultDTO> voteResultList;
    /** 发起投票 */
    private List<LaunchVoteDTO> launchVoteList;
    /** 话题关联资源 */
    private List<ResourcesFileDTO> resourcesFileList;
}
