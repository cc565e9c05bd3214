package com.weltato.discuss.entity;

import com.weltato.discuss.enums.CountSourceTypeEnum;

import java.util.Date;

/**
 * A statistics row for one student and one release. type records whether the counts come from
 * replies or from opus.
 */
public class CountListEntity {
    /**
     * 主键ID
     */
    private long id;
    /**
     * 学生ID
     */
    private long studentId;
    /**
     * 主题ID
     */
    private long releaseId;
    /**
     * 学生姓名
     */
    private String name;
    /**
     * 提交次数
     */
    private int commitNumber;
    /**
     * 编写字数
     */
    private int wordNumber;
    /**
     * 获得鲜花 （从别人那获得）
     */
    private int getFlower;
    /**
     * 获得评论 （从别人那获得）
     */
    private int getComment;
    /**
     * 评论加星
     */
    private int starCount;
    /**
     * 评论他人 （评论别人次数）
     */
    private int commentOthPerson;
    /**
     * 赠送鲜花
     */
    private int sendFlower;
    /**
     * 人气值
     */
    private int popularityCount;
    /**
     * 活跃度
     */
    private int activeCount;
    /**
     * 类型 回复或习作
     */
    private int type;
    /**
     * 班级ID
     */
    private long classId;
    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 课文课后习作和我的习作数量
     */
    private int opusNumber;

    /**
     * 回复数
     */
    private int repliesNumber;

    /**
     * Every counter, id, name and createTime keep their defaults (0 or null) until set.
     */
    public CountListEntity(long studentId, long releaseId, int type, long classId) {
        this.studentId = studentId;
        this.releaseId = releaseId;
        this.type = type;
        this.classId = classId;
    }


    /**
     * Copies studentId, releaseId and classId from the reply and tags type with the REPLIES key. A
     * null argument throws NullPointerException. All counters start at 0.
     */
    public CountListEntity(RepliesEntity replies) {
        this.studentId = replies.getStudentId();
        this.releaseId = replies.getReleaseId();
        this.type = CountSourceTypeEnum.REPLIES.intKey();
        this.classId = replies.getClassId();
    }

    /**
     * Same as the reply constructor, but tags type with the OPUS key.
     */
    public CountListEntity(OpusEntity opus) {
        this.studentId = opus.getStudentId();
        this.releaseId = opus.getReleaseId();
        this.type = CountSourceTypeEnum.OPUS.intKey();
        this.classId = opus.getClassId();
    }

    /**
     * Sets only name. Ids, type and counters stay 0, so the row belongs to no student or release
     * until they are set.
     */
    public CountListEntity(String name) {
        this.name = name;
    }

    /**
     * All fields take their defaults: 0 for numbers, null for name and createTime.
     */
    public CountListEntity() {
    }


    public long getId() {
        return id;
    }

    public long getStudentId() {
        return studentId;
    }

    public long getReleaseId() {
        return releaseId;
    }

    public String getName() {
        return name;
    }

    public int getCommitNumber() {
        return commitNumber;
    }

    public int getWordNumber() {
        return wordNumber;
    }

    public int getGetFlower() {
        return getFlower;
    }

    public int getGetComment() {
        return getComment;
    }

    public int getStarCount() {
        return starCount;
    }

    public int getCommentOthPerson() {
        return commentOthPerson;
    }

    public int getSendFlower() {
        return sendFlower;
    }

    public int getPopularityCount() {
        return popularityCount;
    }

    public int getActiveCount() {
        return activeCount;
    }

    public int getType() {
        return type;
    }

    public long getClassId() {
        return classId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public int getOpusNumber() {
        return opusNumber;
    }

    public int getRepliesNumber() {
        return repliesNumber;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public void setReleaseId(long releaseId) {
        this.releaseId = releaseId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCommitNumber(int commitNumber) {
        this.commitNumber = commitNumber;
    }

    public void setWordNumber(int wordNumber) {
        this.wordNumber = wordNumber;
    }

    public void setGetFlower(int getFlower) {
        this.getFlower = getFlower;
    }

    public void setGetComment(int getComment) {
        this.getComment = getComment;
    }

    public void setStarCount(int starCount) {
        this.starCount = starCount;
    }

    public void setCommentOthPerson(int commentOthPerson) {
        this.commentOthPerson = commentOthPerson;
    }

    public void setSendFlower(int sendFlower) {
        this.sendFlower = sendFlower;
    }

    public void setPopularityCount(int popularityCount) {
        this.popularityCount = popularityCount;
    }

    public void setActiveCount(int activeCount) {
        this.activeCount = activeCount;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setOpusNumber(int opusNumber) {
        this.opusNumber = opusNumber;
    }

    public void setRepliesNumber(int repliesNumber) {
        this.repliesNumber = repliesNumber;
    }

    /**
     * Every field takes part, including id, createTime and all counters. Two rows for the same
     * student and release are unequal once any counter differs.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CountListEntity)) return false;
        final CountListEntity other = (CountListEntity) o;
        if (!other.canEqual((Object) this)) return false;
        if (this.getId() != other.getId()) return false;
        if (this.getStudentId() != other.getStudentId()) return false;
        if (this.getReleaseId() != other.getReleaseId()) return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        if (this.getCommitNumber() != other.getCommitNumber()) return false;
        if (this.getWordNumber() != other.getWordNumber()) return false;
        if (this.getGetFlower() != other.getGetFlower()) return false;
        if (this.getGetComment() != other.getGetComment()) return false;
        if (this.getStarCount() != other.getStarCount()) return false;
        if (this.getCommentOthPerson() != other.getCommentOthPerson()) return false;
        if (this.getSendFlower() != other.getSendFlower()) return false;
        if (this.getPopularityCount() != other.getPopularityCount()) return false;
        if (this.getActiveCount() != other.getActiveCount()) return false;
        if (this.getType() != other.getType()) return false;
        if (this.getClassId() != other.getClassId()) return false;
        final Object this$createTime = this.getCreateTime();
        final Object other$createTime = other.getCreateTime();
        // Date equality compares the exact millisecond instant, so times a millisecond apart are
        // unequal.
        if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime))
            return false;
        if (this.getOpusNumber() != other.getOpusNumber()) return false;
        if (this.getRepliesNumber() != other.getRepliesNumber()) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof CountListEntity;
    }

    /**
     * The hash depends on mutable counters. A row changed after being put in a HashSet or used as
     * a HashMap key is no longer found there.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final long $id = this.getId();
        // The 64-bit id folds to 32 bits, so id 4294967297 hashes like id 0.
        result = result * PRIME + (int) ($id >>> 32 ^ $id);
        final long $studentId = this.getStudentId();
        result = result * PRIME + (int) ($studentId >>> 32 ^ $studentId);
        final long $releaseId = this.getReleaseId();
        result = result * PRIME + (int) ($releaseId >>> 32 ^ $releaseId);
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 0 : $name.hashCode());
        result = result * PRIME + this.getCommitNumber();
        result = result * PRIME + this.getWordNumber();
        result = result * PRIME + this.getGetFlower();
        result = result * PRIME + this.getGetComment();
        result = result * PRIME + this.getStarCount();
        result = result * PRIME + this.getCommentOthPerson();
        result = result * PRIME + this.getSendFlower();
        result = result * PRIME + this.getPopularityCount();
        result = result * PRIME + this.getActiveCount();
        // type is hashed, so a reply row and an opus row with the same ids get different hashes.
        result = result * PRIME + this.getType();
        final long $classId = this.getClassId();
        result = result * PRIME + (int) ($classId >>> 32 ^ $classId);
        final Object $createTime = this.getCreateTime();
        result = result * PRIME + ($createTime == null ? 0 : $createTime.hashCode());
        result = result * PRIME + this.getOpusNumber();
        result = result * PRIME + this.getRepliesNumber();
        return result;
    }

    @Override
    public String toString() {
        // Includes the name and createTime as printed by their own toString. A null prints as
        // "null".
        return "CountListEntity(id=" + this.getId() + ", studentId=" + this.getStudentId() + ", releaseId=" + this.getReleaseId() + ", name=" + this.getName() + ", commitNumber=" + this.getCommitNumber() + ", wordNumber=" + this.getWordNumber() + ", getFlower=" + this.getGetFlower() + ", getComment=" + this.getGetComment() + ", starCount=" + this.getStarCount() + ", commentOthPerson=" + this.getCommentOthPerson() + ", sendFlower=" + this.getSendFlower() + ", popularityCount=" + this.getPopularityCount() + ", activeCount=" + this.getActiveCount() + ", type=" + this.getType() + ", classId=" + this.getClassId() + ", createTime=" + this.getCreateTime() + ", opusNumber=" + this.getOpusNumber() + ", repliesNumber=" + this.getRepliesNumber() + ")";
    }
}
