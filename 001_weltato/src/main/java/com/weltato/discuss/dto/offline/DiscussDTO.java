/*
 * Describes a discussion: owner, subject, title, visible range, option limits and school, district
 * and class scoping. The type and discussType fields are tied together through the accessors
 * below.
 */
package com.weltato.discuss.dto.offline;

import lombok.Data;

@Data
public class DiscussDTO extends BaseDTO {
    /**用户ID**/
    private long userId;
    /**学科ID**/
    private long subjectId;
    /**标题**/
    private String title;
    /**简介**/
    private String intro;
    /**可见范围**/
    private int sharedRange;

    private int quoteCount;
    /**讨论类型**/
    private int discussType;

    private int type;

    private boolean release;

    /**
     * Copies discussType into type before returning it, so a value set through setDiscussType also
     * shows up in type after this call.
     */
    public int getType(){
        this.type = discussType;
        return discussType;
    }

    /**
     * Writes both fields, so getType and getDiscussType return the same value afterwards.
     */
    public void setType(int type){
        this.type = type;
        this.discussType = type;
    }

    private int classCount;

    private boolean same;

    private long specialId;

    private boolean multi;

    private int mostOption;

    private int sourceType;

    private long schoolId;

    private long districtId;

    private long discussionId;

    private String introduction;

    private long classId;

    private boolean editPhone;
}
