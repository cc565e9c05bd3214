/*
 * Carries filter values for listing replies: subject, term, activity type and category, school and
 * class ids, plus int switches for filtering by time and by likes. It can be built empty or
 * through the seven-argument constructor.
 */
package com.weltato.discuss.form.activity;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class RepliesListForm {
    /**
     * 学科id
     */
    private long subjectId;
    /**
     * 学期id
     */
    private long termId;
    /**
     * 栏目id
     */
    private long activityTypeId;
    /**
     * 分类id
     */
    private long activityCategoryId;
    /**
     * 学校id
     */
    private long schoolId;
    /**
     * 班级id
     */
    private long classId;
    /**
     * 是否按时间筛选
     */
    private int isTime;
    /**
     * 是否按点赞筛选
     */
    private int isLike;

    // activityCategoryId is not set here
    public RepliesListForm(long subjectId, long termId, long activityTypeId, long schoolId, long classId, int isTime,
            int isLike) {
        // activityCategoryId stays at Java's default of 0 after this constructor, as it does after
        // the no-argument one. A caller that needs a category must call setActivityCategoryId
        // afterwards.
        this.subjectId = subjectId;
        this.termId = termId;
        this.activityTypeId = activityTypeId;
        this.schoolId = schoolId;
        this.classId = classId;
        this.isTime = isTime;
        this.isLike = isLike;
    }
}
