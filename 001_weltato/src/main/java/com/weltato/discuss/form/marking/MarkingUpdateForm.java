/*
 * Carries an edit to an existing marking. Validation needs id to be at least 1 and content to be
 * non-blank. toEntity fills a new MarkingEntity through BeanUtil.copyProperties with this form.
 */
package com.weltato.discuss.form.marking;

import com.weltato.discuss.entity.MarkingEntity;
import com.we.core.common.util.BeanUtil;

import javax.validation.constraints.Min;

import lombok.Data;

import org.hibernate.validator.constraints.NotBlank;

@Data
public class MarkingUpdateForm {

    @Min(1)
    private long id;

    @NotBlank
    private String content;

    public MarkingEntity toEntity() {

        MarkingEntity markingEntity = new MarkingEntity();

        BeanUtil.copyProperties(this, markingEntity);

        return markingEntity;
    }
}
