/*
 * Extends the add form with the id of the template to update.
 */
package com.weltato.discuss.form;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class TemplateUpdateForm extends TemplateAddForm {

    private long id;
}
