package com.weltato.discuss.dto.offline;

/**
 * 观点表
 */
public class ViewpointDTO extends BaseDTO {

    /**
     * 主题ID
     */
    private long releaseId;


    /**
     * 讨论组ID
     */
    private long panelId;


    /**
     * 用户ID
     */
    private long userId;


    /**
     * 评论内容
     */
    private String content;


    /**
     * 楼层
     */
    private int floor;


    /**
     * 评论数量
     */
    private int commentCount;


    /**
     * 观点编辑手机端 true 为手机
     */
    private boolean editPhone;


    /**
     * The getters and setters hold values as given, with no range or null checks; an unset id
     * stays 0 and an unset content stays null.
     */
    public long getReleaseId() {
        return releaseId;
    }

    public long getPanelId() {
        return panelId;
    }

    public long getUserId() {
        return userId;
    }

    public String getContent() {
        return content;
    }

    public int getFloor() {
        return floor;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public boolean isEditPhone() {
        return editPhone;
    }

    public void setReleaseId(long releaseId) {
        this.releaseId = releaseId;
    }

    public void setPanelId(long panelId) {
        this.panelId = panelId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setEditPhone(boolean editPhone) {
        this.editPhone = editPhone;
    }

    /**
     * Only the fields declared in this class are compared. Two objects that differ only in fields
     * inherited from BaseDTO are equal here.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ViewpointDTO)) return false;
        final ViewpointDTO other = (ViewpointDTO) o;
        // A subclass can override canEqual to refuse a plain ViewpointDTO, which keeps equals
        // symmetric in both directions.
        if (!other.canEqual((Object) this)) return false;
        if (this.getReleaseId() != other.getReleaseId()) return false;
        if (this.getPanelId() != other.getPanelId()) return false;
        if (this.getUserId() != other.getUserId()) return false;
        final Object this$content = this.getContent();
        final Object other$content = other.getContent();
        // Two null contents are equal. A null content and an empty string are not.
        if (this$content == null ? other$content != null : !this$content.equals(other$content)) return false;
        if (this.getFloor() != other.getFloor()) return false;
        if (this.getCommentCount() != other.getCommentCount()) return false;
        if (this.isEditPhone() != other.isEditPhone()) return false;
        return true;
    }

    @Override
    protected boolean canEqual(Object other) {
        return other instanceof ViewpointDTO;
    }

    @Override
    public int hashCode() {
        // Must use the same fields as equals, or equal objects could land in different hash
        // buckets.
        final int PRIME = 59;
        int result = 1;
        final long $releaseId = this.getReleaseId();
        // Folds the 64-bit id into 32 bits. For example, 4294967297 (2^32 + 1) folds to 1 ^
        // 4294967297 = 2^32, which casts to 0, the same hash as id 0.
        result = result * PRIME + (int) ($releaseId >>> 32 ^ $releaseId);
        final long $panelId = this.getPanelId();
        result = result * PRIME + (int) ($panelId >>> 32 ^ $panelId);
        final long $userId = this.getUserId();
        result = result * PRIME + (int) ($userId >>> 32 ^ $userId);
        final Object $content = this.getContent();
        result = result * PRIME + ($content == null ? 0 : $content.hashCode());
        result = result * PRIME + this.getFloor();
        result = result * PRIME + this.getCommentCount();
        // true and false add different nonzero values, 79 and 97, so the flag always changes the
        // hash.
        result = result * PRIME + (this.isEditPhone() ? 79 : 97);
        return result;
    }

    @Override
    public String toString() {
        // Prints the full content text, so a long viewpoint gives a long string.
        return "ViewpointDTO(releaseId=" + this.getReleaseId() + ", panelId=" + this.getPanelId() + ", userId=" + this.getUserId() + ", content=" + this.getContent() + ", floor=" + this.getFloor() + ", commentCount=" + this.getCommentCount() + ", editPhone=" + this.isEditPhone() + ")";
    }
}
