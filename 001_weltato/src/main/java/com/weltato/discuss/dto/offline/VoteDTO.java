/*
 * Bundles lists of discussion, release, vote option, vote result and resource file records into
 * one object; Lombok's @Data generates its accessors, equals, hashCode and toString.
 */
package com.weltato.discuss.dto.offline;

import java.util.List;

import lombok.Data;

@Data
public class VoteDTO {
    /**
     * 评论表
     */
    private List<DiscussDTO> discussList;
    /**
     * 主题表
     */
    private List<ReleaseDTO> releaseList;
    /**
     * 投票选项
     */
    private List<VoteOptionDTO> voteOptionList;
    /**
     * 投票结果
     */
    private List<VoteResultDTO> voteResultList;
    /**
     * 资源文件
     */
    private List<ResourcesFileDTO> resourcesFileList;
}
