/*
 * Holds input for creating or editing a special topic. toEntity passes a new SpecialEntity
 * together with this form to BeanUtil.copyProperties and returns that entity.
 */
package com.weltato.discuss.form;

import com.weltato.discuss.entity.SpecialEntity;
import com.we.core.common.util.BeanUtil;

import lombok.Data;

/**
 * 专题新增、修改form
 */
@Data
public class SpecialForm {

    private long id;

    private long subjectId;

    private String name;

    private String intro;

    private int sharedRange;

    private long parentId;

    private boolean editPhone;

    public SpecialEntity toEntity() {
        SpecialEntity specialEntity = new SpecialEntity();
        BeanUtil.copyProperties(this, specialEntity);
        return specialEntity;
    }
}
