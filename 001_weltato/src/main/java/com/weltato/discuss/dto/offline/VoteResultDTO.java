package com.weltato.discuss.dto.offline;

/**
 * 投票结果表
 */
public class VoteResultDTO extends BaseDTO {
    
    
    /**
     * 评论ID
     */
    private long discussionId;
    

    /**
     * 主题ID
     */
    private long releaseId;
    
    
    /**
     * 用户ID
     */
    private long userId;
    
    
    /**
     * 投票选项ID
     */
    private long voteOptionId;
    
    

    /**
     * 理由
     */
    private String reason;

    /**
     * Holds the value behind isDelete and setDelete, which override accessors declared in BaseDTO.
     * It is also compared in equals.
     */
    private boolean delete;

    public long getDiscussionId() {
        return discussionId;
    }

    public long getReleaseId() {
        return releaseId;
    }

    public long getUserId() {
        return userId;
    }

    public long getVoteOptionId() {
        return voteOptionId;
    }

    public String getReason() {
        return reason;
    }

    /**
     * Reads this class's own field. Any delete state kept in BaseDTO is not read here.
     */
    @Override
    public boolean isDelete() {
        return this.delete;
    }

    public void setDiscussionId(long discussionId) {
        this.discussionId = discussionId;
    }

    public void setReleaseId(long releaseId) {
        this.releaseId = releaseId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setVoteOptionId(long voteOptionId) {
        this.voteOptionId = voteOptionId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    @Override
    public String toString() {
        // Prints only this class's fields. Inherited BaseDTO state is left out.
        return "VoteResultDTO(discussionId=" + this.getDiscussionId() + ", releaseId=" + this.getReleaseId() + ", userId=" + this.getUserId() + ", voteOptionId=" + this.getVoteOptionId() + ", reason=" + this.getReason() + ", delete=" + this.isDelete() + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof VoteResultDTO)) return false;
        final VoteResultDTO other = (VoteResultDTO) o;
        if (!other.canEqual((Object) this)) return false;
        // Equality also requires BaseDTO's equals to hold for o, so inherited state decides it
        // too.
        if (!super.equals(o)) return false;
        if (this.getDiscussionId() != other.getDiscussionId()) return false;
        if (this.getReleaseId() != other.getReleaseId()) return false;
        if (this.getUserId() != other.getUserId()) return false;
        if (this.getVoteOptionId() != other.getVoteOptionId()) return false;
        final Object this$reason = this.getReason();
        final Object other$reason = other.getReason();
        // A null reason equals only another null reason.
        if (this$reason == null ? other$reason != null : !this$reason.equals(other$reason)) return false;
        if (this.isDelete() != other.isDelete()) return false;
        return true;
    }

    @Override
    protected boolean canEqual(Object other) {
        return other instanceof VoteResultDTO;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // The BaseDTO hash goes in first, matching the super.equals check, so equal objects keep
        // equal hashes.
        result = result * PRIME + super.hashCode();
        final long $discussionId = this.getDiscussionId();
        result = result * PRIME + (int) ($discussionId >>> 32 ^ $discussionId);
        final long $releaseId = this.getReleaseId();
        result = result * PRIME + (int) ($releaseId >>> 32 ^ $releaseId);
        final long $userId = this.getUserId();
        result = result * PRIME + (int) ($userId >>> 32 ^ $userId);
        final long $voteOptionId = this.getVoteOptionId();
        result = result * PRIME + (int) ($voteOptionId >>> 32 ^ $voteOptionId);
        final Object $reason = this.getReason();
        result = result * PRIME + ($reason == null ? 0 : $reason.hashCode());
        // The delete flag adds 79 or 97, so it always changes the hash.
        result = result * PRIME + (this.isDelete() ? 79 : 97);
        return result;
    }
}
