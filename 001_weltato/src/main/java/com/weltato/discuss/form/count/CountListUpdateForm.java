/*
 * Carries one student's count change for a release, built from a reply, an opus, a count-list row
 * or raw ids. Each constructor fills only some fields and leaves the rest at Java defaults of 0.
 * Callers pick the constructor that fills the fields they need, then may chain setUserId and
 * setCount.
 */
package com.weltato.discuss.form.count;

import com.weltato.discuss.entity.CountListEntity;
import com.weltato.discuss.entity.OpusEntity;
import com.weltato.discuss.entity.RepliesEntity;
import com.weltato.discuss.enums.CountSourceTypeEnum;

import lombok.Data;

/**
 * 描述: 统计表更新表单
 */
@Data
public class CountListUpdateForm {
    /**
     * 学生id
     */
    private long studentId;
    /**
     * 发布id
     */
    private long releaseId;
    /**
     * 计数
     */
    private int count;
    /**
     * 用户id
     */
    private long userId;
    /**
     * 统计类型
     */
    private int type;
    /**
     * 班级id
     */
    private long classId;
    
    public CountListUpdateForm() {
    }
    
    public CountListUpdateForm(long studentId, long releaseId, int count, long userId) {
        this.studentId = studentId;
        this.releaseId = releaseId;
        this.count = count;
        this.userId = userId;
    }
    
    public CountListUpdateForm(long studentId, long releaseId, long userId) {
        this.studentId = studentId;
        this.releaseId = releaseId;
        this.userId = userId;
    }
    
    /**
     * With an int literal as the fourth argument, this overload is chosen over the userId one,
     * e.g. (1L, 2L, 5, 3) sets type 3, not userId 3; pass a long to reach userId.
     */
    public CountListUpdateForm(long studentId, long releaseId, int count, int type) {
        this.studentId = studentId;
        this.releaseId = releaseId;
        this.count = count;
        this.type = type;
    }
    
    /**
     * Count is the reply's word count and type is REPLIES; userId and classId stay 0.
     */
    public CountListUpdateForm(RepliesEntity replies) {
        this.studentId = replies.getStudentId();
        this.releaseId = replies.getReleaseId();
        this.type = CountSourceTypeEnum.REPLIES.intKey();
        this.count = replies.getWordCount();
    }
    
    public CountListUpdateForm(OpusEntity opus) {
        this.studentId = opus.getStudentId();
        this.releaseId = opus.getReleaseId();
        this.type = CountSourceTypeEnum.OPUS.intKey();
        this.count = opus.getWordCount();
    }
    
    /**
     * Copies ids and classId only; count, type and userId stay 0 until set.
     */
    public CountListUpdateForm(CountListEntity countListEntity) {
        this.studentId = countListEntity.getStudentId();
        this.releaseId = countListEntity.getReleaseId();
        this.classId = countListEntity.getClassId();
    }
    
    /**
     * Returns this so it can be chained, e.g. new
     * CountListUpdateForm(entity).setUserId(u).setCount(c).
     */
    public CountListUpdateForm setUserId(long userId) {
        this.userId = userId;
        return this;
    }
    
    public CountListUpdateForm setCount(int count) {
        this.count = count;
        return this;
    }
}
