/*
 * Holds a discussion's detail fields plus its list of content items as a plain data holder.
 * Lombok's @Data generates the accessors, equals, hashCode and toString, while two hand-written
 * setters return the object so callers can chain them.
 */
package com.weltato.discuss.dto;

import lombok.Data;

import java.util.List;

/**
 * Lombok names the boolean getters isRelease, isSame, isMulti and isEditPhone, and it writes no
 * setters for the two names defined below.
 */
@Data
public class DiscussionDetailDTO {

    /***************ID*******************/
    private long id;
    /***************科目ID*******************/
    private long subjectId;
    /***************科目名称*****************/
    private String subjectName;
    /***************标题********************/
    private String title;
    /***************简介********************/
    private String intro;
    /***************共享范围*****************/
    private int sharedRange;
    /***************引用数*******************/
    private int quoteCount;
    /***************类型********************/
    private int type;
    /***************是否发布*****************/
    private boolean release;
    /***************是否已同步****************/
    private boolean same;
    /***************专题ID*******************/
    private long specialId;
    /***************是否多人评分**************/
    private boolean multi;
    /***************对应客观题的最多选项个数******/
    private int mostOption;
    /**************来源*********************/
    private int sourceType;
    /***************创建时间******************/
    private long createTime;
    /***************是否可以维护手机号*********/
    private boolean editPhone;


    /**
     * Stored as given with no copy, so later changes to the caller's list show through this
     * object.
     */
    private List<ContentDTO> contentDTOs;

    /**
     * Returns this for chaining, e.g. dto.setContentDTOs(list).setSubjectName(name).
     */
    public DiscussionDetailDTO setContentDTOs(List<ContentDTO> contentDTO) {
        contentDTOs = contentDTO;
        return this;
    }

    public DiscussionDetailDTO setSubjectName(String subjectName) {
        this.subjectName = subjectName;
        return this;
    }
}
