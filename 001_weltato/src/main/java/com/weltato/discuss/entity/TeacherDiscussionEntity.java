/*
 * Lombok data holder for a teacher's discussion, extending BaseEntity; the generated equals and
 * hashCode include BaseEntity's fields as well as the ones declared here.
 */
package com.weltato.discuss.entity;

import com.we.core.db.entity.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper=true)
public class TeacherDiscussionEntity extends BaseEntity {

    private long id;
    private long userId;
    private long subjectId;
    private String title;

    private String intro;
    private int sharedRange;
    private int quoteCount;
    private int type;
    private boolean release;
    private int classCount;
    private boolean same;
    private long specialId;
    private boolean multi;
    private int sourceType;

    /**
     * Holds class ids as one String, separate from the single long classId below.
     */
    private String classIds;
    private int discussionCount;
    private boolean editPhone;
    private long schoolId;

    /**
     * Display names carried alongside the ids they belong to.
     */
    private String className;
    private String schoolName;
    private String userName;

    private int activityNumber;
    private long releaseId;

    private long classId;

    private int activity;
    private String activityCategoryName;

}
