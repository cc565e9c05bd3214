/*
 * Declares no fields, so toEntity has nothing of its own to copy onto the new MarkPersonEntity.
 */
package com.weltato.discuss.form.discussion;

import com.weltato.discuss.entity.MarkPersonEntity;
import com.we.core.common.util.BeanUtil;

import lombok.Data;

@Data
public class MarkPersonListForm {
    public MarkPersonEntity toEntity() {
        MarkPersonEntity markPersonEntity = new MarkPersonEntity();
        BeanUtil.copyProperties(this, markPersonEntity);
        return markPersonEntity;
    }

}
