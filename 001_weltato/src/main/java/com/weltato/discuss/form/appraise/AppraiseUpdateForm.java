/*
 * Carries an appraisal update: id, seal id, content and phone-edit flag. Validation rejects ids
 * below 1. toEntity passes a new AppraiseEntity with this form to BeanUtil.copyProperties.
 */
package com.weltato.discuss.form.appraise;

import com.weltato.discuss.entity.AppraiseEntity;
import com.we.core.common.util.BeanUtil;

import javax.validation.constraints.Min;

import lombok.Data;

@Data
public class AppraiseUpdateForm {
    @Min(1)
    private long id;
    private String sealId;
    private String content;
    private boolean editPhone;

    public AppraiseEntity toEntity(){
        AppraiseEntity appraiseEntity=new AppraiseEntity();
        BeanUtil.copyProperties(this,appraiseEntity);
        return appraiseEntity;
    }
}
