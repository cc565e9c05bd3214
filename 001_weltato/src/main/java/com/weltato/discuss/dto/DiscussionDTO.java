/*
 * Carries a discussion with its creator, subject, school, district, class and grade details and
 * its content list. It converts to a DiscussionEntity by property copy, and Lombok @Data supplies
 * the accessors.
 */
package com.weltato.discuss.dto;

import com.weltato.discuss.entity.DiscussionEntity;
import com.weltato.user.entity.GradeEntity;
import com.we.core.common.util.BeanUtil;

import java.util.Date;
import java.util.List;

import lombok.Data;

// 讨论DTO
@Data
public class DiscussionDTO {

    private long id;
    private long userId;
    private String trueName;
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
    private long schoolId;
    private String schoolName;
    private long districtId;
    /**
     * Class ids and class names are each held as a single String rather than a list.
     */
    private String classIds;
    private String classNames;

    // 内容
    private List<ContentDTO> contents;

    private Date createTime;

    private List<GradeEntity> gradeEntities;

    /**
     * Builds a new DiscussionEntity on each call and fills it through BeanUtil.copyProperties,
     * with this DTO as the first argument and the new entity as the second.
     */
    public DiscussionEntity toEntity() {
        DiscussionEntity discussionEntity = new DiscussionEntity();
        BeanUtil.copyProperties(this, discussionEntity);
        return discussionEntity;
    }
}
