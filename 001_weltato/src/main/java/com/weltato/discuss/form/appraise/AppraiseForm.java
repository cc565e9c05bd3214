/*
 * Holds an appraisal request. When bean validation runs, objectId and type must each be at least
 * 1.
 */
package com.weltato.discuss.form.appraise;

import com.weltato.discuss.entity.AppraiseEntity;
import com.we.core.common.util.BeanUtil;

import javax.validation.constraints.Min;

import lombok.Data;

@Data
public class AppraiseForm {
    @Min(1)
    private long objectId;
    private String sealId;
    private String content;
    @Min(1)
    private int type;
    private boolean editPhone;

    /**
     * Creates an empty entity, passes this form and that entity to BeanUtil.copyProperties, and
     * returns the entity.
     */
    public AppraiseEntity toEntity(){
        AppraiseEntity appraiseEntity=new AppraiseEntity();
        BeanUtil.copyProperties(this,appraiseEntity);
        return appraiseEntity;
    }
}
