/*
 * Carries three long ids (subject, term, activity category) as a Lombok @Data bean with generated
 * accessors.
 */
package com.weltato.discuss.form.activity;

import lombok.Data;

@Data
public class ActivityTypeListForm {
    private long subjectId;
    private long termId;
    private long activityCategoryId;
}
