/*
 * Holds the id of a group to delete, which validation requires to be at least 1.
 */
package com.weltato.discuss.form.group;

import javax.validation.constraints.Min;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@NoArgsConstructor
@ToString
@Data
public class GroupDeleteForm {
    @Min(1)
    private long id;
    private long teacherId;
}
