/*
 * Carries a teacher's comment on one history draft of a work. Validation needs opusId and
 * historyDraftId to be at least 1 and content to be non-blank. toEntity fills a new MarkingEntity
 * through BeanUtil.copyProperties.
 */
package com.weltato.discuss.form.marking;

import com.weltato.discuss.entity.MarkingEntity;
import com.we.core.common.util.BeanUtil;

import javax.validation.constraints.Min;

import lombok.Data;

import org.hibernate.validator.constraints.NotBlank;

/**
 * 老师批语form
 */
@Data
public class MarkingForm {

    @Min(1)
    private long opusId;

    @Min(1)
    private long historyDraftId;

    @NotBlank
    private String content;

    public MarkingEntity toEntity() {

        MarkingEntity markingEntity = new MarkingEntity();

        BeanUtil.copyProperties(this, markingEntity);

        return markingEntity;
    }
}
