package com.weltato.discuss.dto.offline;

import java.util.List;

/**
 * Carries several lists of related records in one object. A null list and an empty list are kept
 * apart in equals and hashCode.
 */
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

    /**
     * Returns the stored list itself, so changes made through it show up in this object and in its
     * equals and hashCode.
     */
    public List<DiscussDTO> getDiscussList() {
        return discussList;
    }

    public List<ReleaseDTO> getReleaseList() {
        return releaseList;
    }

    public List<VoteOptionDTO> getVoteOptionList() {
        return voteOptionList;
    }

    public List<VoteResultDTO> getVoteResultList() {
        return voteResultList;
    }

    public List<ResourcesFileDTO> getResourcesFileList() {
        return resourcesFileList;
    }

    /**
     * Stores the caller's list reference as is. Later changes by the caller are seen here.
     */
    public void setDiscussList(List<DiscussDTO> discussList) {
        this.discussList = discussList;
    }

    public void setReleaseList(List<ReleaseDTO> releaseList) {
        this.releaseList = releaseList;
    }

    public void setVoteOptionList(List<VoteOptionDTO> voteOptionList) {
        this.voteOptionList = voteOptionList;
    }

    public void setVoteResultList(List<VoteResultDTO> voteResultList) {
        this.voteResultList = voteResultList;
    }

    public void setResourcesFileList(List<ResourcesFileDTO> resourcesFileList) {
        this.resourcesFileList = resourcesFileList;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof VoteDTO)) return false;
        final VoteDTO other = (VoteDTO) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$discussList = this.getDiscussList();
        final Object other$discussList = other.getDiscussList();
        // List.equals compares element by element in order, so the same records in another order
        // are not equal.
        if (this$discussList == null ? other$discussList != null : !this$discussList.equals(other$discussList))
            return false;
        final Object this$releaseList = this.getReleaseList();
        final Object other$releaseList = other.getReleaseList();
        if (this$releaseList == null ? other$releaseList != null : !this$releaseList.equals(other$releaseList))
            return false;
        final Object this$voteOptionList = this.getVoteOptionList();
        final Object other$voteOptionList = other.getVoteOptionList();
        if (this$voteOptionList == null ? other$voteOptionList != null : !this$voteOptionList.equals(other$voteOptionList))
            return false;
        final Object this$voteResultList = this.getVoteResultList();
        final Object other$voteResultList = other.getVoteResultList();
        if (this$voteResultList == null ? other$voteResultList != null : !this$voteResultList.equals(other$voteResultList))
            return false;
        final Object this$resourcesFileList = this.getResourcesFileList();
        final Object other$resourcesFileList = other.getResourcesFileList();
        if (this$resourcesFileList == null ? other$resourcesFileList != null : !this$resourcesFileList.equals(other$resourcesFileList))
            return false;
        return true;
    }

    /**
     * First class in its hierarchy to define canEqual. Subclasses override it to keep equality
     * symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof VoteDTO;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $discussList = this.getDiscussList();
        // A null list adds 0, while an empty list adds 1, the List hash of no elements, so null
        // and empty hash differently.
        result = result * PRIME + ($discussList == null ? 0 : $discussList.hashCode());
        final Object $releaseList = this.getReleaseList();
        result = result * PRIME + ($releaseList == null ? 0 : $releaseList.hashCode());
        final Object $voteOptionList = this.getVoteOptionList();
        result = result * PRIME + ($voteOptionList == null ? 0 : $voteOptionList.hashCode());
        final Object $voteResultList = this.getVoteResultList();
        result = result * PRIME + ($voteResultList == null ? 0 : $voteResultList.hashCode());
        final Object $resourcesFileList = this.getResourcesFileList();
        result = result * PRIME + ($resourcesFileList == null ? 0 : $resourcesFileList.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Calls toString on every element of every list, so the output grows with the list sizes.
        return "VoteDTO(discussList=" + this.getDiscussList() + ", releaseList=" + this.getReleaseList() + ", voteOptionList=" + this.getVoteOptionList() + ", voteResultList=" + this.getVoteResultList() + ", resourcesFileList=" + this.getResourcesFileList() + ")";
    }
}
