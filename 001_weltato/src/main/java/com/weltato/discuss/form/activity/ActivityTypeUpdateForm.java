/*
 * Carries an activity type's id, name, subject id and term id.
 */
package com.weltato.discuss.form.activity;

import lombok.Data;

@Data
public class ActivityTypeUpdateForm {

    private long id;

    private String name;

    private long subjectId;

    private long termId;
}
