/*
 * Declares no fields of its own, so toEntity only hands an otherwise empty form to
 * BeanUtil.copyProperties.
 */
package com.weltato.discuss.form.discussion;

import com.weltato.discuss.entity.ReleaseEntity;
import com.we.core.common.util.BeanUtil;

import lombok.Data;

@Data
public class ReleaseListForm {
    public ReleaseEntity toEntity() {
        ReleaseEntity releaseEntity = new ReleaseEntity();
        BeanUtil.copyProperties(this,releaseEntity);
        return releaseEntity;
    }
}
