/*
 * Carries a seal rename. Validation needs an id of at least 1 and a non-blank name. toEntity
 * passes a new SealEntity and this form to BeanUtil.copyProperties.
 */
package com.weltato.discuss.form.seal;

import com.weltato.discuss.entity.SealEntity;
import com.we.core.common.util.BeanUtil;

import javax.validation.constraints.Min;

import lombok.Data;

import org.hibernate.validator.constraints.NotBlank;

/**
 * 修改印章form
 */
@Data
public class SealUpdateForm {

    @Min(1)
    private long id;

    /**
     * 印章名称
     */
    @NotBlank
    private String name;

    public SealEntity toEntity() {
        SealEntity sealEntity = new SealEntity();
        BeanUtil.copyProperties(this, sealEntity);
        return sealEntity;
    }
}
