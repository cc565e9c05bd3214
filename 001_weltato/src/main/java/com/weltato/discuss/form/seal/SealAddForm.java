/*
 * Carries a new seal's name, which validation requires to be non-blank. toEntity passes a new
 * SealEntity and this form to BeanUtil.copyProperties, then returns the entity.
 */
package com.weltato.discuss.form.seal;

import com.weltato.discuss.entity.SealEntity;
import com.we.core.common.util.BeanUtil;

import lombok.Data;

import org.hibernate.validator.constraints.NotBlank;

/**
 * 新增印章form
 */
@Data
public class SealAddForm {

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
