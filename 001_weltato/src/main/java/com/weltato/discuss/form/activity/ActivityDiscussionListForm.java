/*
 * Carries three long ids; any left unset stay 0, as primitives default.
 */
package com.weltato.discuss.form.activity;

import lombok.Data;

@Data
public class ActivityDiscussionListForm {

	private long activityCategoryId;
	private long activityTypeId;
	private long activityId;
}
