/*
 * Holds an edit to an existing conclusion, chosen by id, and converts it into a ConclusionEntity.
 */
package com.weltato.discuss.form.conslusion;

import com.weltato.discuss.entity.ConclusionEntity;
import com.we.core.common.util.BeanUtil;

import javax.validation.constraints.Min;

import lombok.Data;
import org.hibernate.validator.constraints.NotBlank;

@Data
public class ConclusionUpdateForm {
    @Min(1)
    private long id;
    @NotBlank
    private String conclusion;
    private boolean editPhone;

    /**
     * Same conversion as the add form, through BeanUtil.copyProperties.
     */
    public ConclusionEntity toEntity(){
        ConclusionEntity conclusionEntity=new ConclusionEntity();
        BeanUtil.copyProperties(this,conclusionEntity);
        return conclusionEntity;
    }
}
