/*
 * Groups several release add forms for one batch request.
 */
package com.weltato.discuss.form.discussion;

import java.util.List;

import org.hibernate.validator.constraints.NotEmpty;

import lombok.Data;

@Data
public class ReleaseAddBatchForm {
    /**
     * Bean validation rejects a null or empty list.
     */
    @NotEmpty
    private List<ReleaseAddForm> releaseAddForms;
}
