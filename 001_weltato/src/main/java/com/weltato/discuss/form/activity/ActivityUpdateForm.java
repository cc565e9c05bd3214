/*
 * Adds the activity id to the add form's fields. Validation rejects any id below 1.
 */
package com.weltato.discuss.form.activity;

import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.validation.constraints.DecimalMin;

@EqualsAndHashCode(callSuper = true)
@Data
public class ActivityUpdateForm extends ActivityAddForm {

    @DecimalMin("1")
    private long id;
}
