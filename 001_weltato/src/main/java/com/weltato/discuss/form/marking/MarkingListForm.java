/*
 * Request form naming an opus (id at least 1) and a history draft, turned into a MarkingEntity for
 * lookup.
 */
package com.weltato.discuss.form.marking;

import com.weltato.discuss.entity.MarkingEntity;
import com.we.core.common.util.BeanUtil;

import javax.validation.constraints.Min;

import lombok.Data;

@Data
public class MarkingListForm {

    @Min(1)
    private long opusId;

    private long historyDraftId;

    public MarkingEntity toEntity() {

        MarkingEntity markingEntity = new MarkingEntity();

        // Passes this form as source and the new entity as target, so values reach the entity by
        // BeanUtil's property copy.
        BeanUtil.copyProperties(this, markingEntity);

        return markingEntity;
    }
}
