/*
 * Carries one teacher's appraisal of an object: seal, comment text and appraisal type. Equality
 * also covers the inherited BaseDTO fields.
 */
package com.weltato.discuss.dto.offline;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AppraiseDTO extends BaseDTO {
    private long teacherId;
    private long objectId;
    /**
     * 印章id
     */
    private String sealId;
    /**
     * 印章名称
     */
    private String sealName;
    /**
     * 评语内容
     */
    private String content;

    private int type;
    /**
     * 评语类型
     */
    private int appraiseType;
    private boolean editPhone;

    /**
     * Reads appraiseType, so a value set through either setType or setAppraiseType is what this
     * returns.
     */
    public int getType(){
        return appraiseType;
    }

    public int setType(int type){
        this.appraiseType = type;
        return type;
    }
}
