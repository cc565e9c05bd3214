/*
 * Holds two ids, each constrained by Bean Validation's Min(1).
 */
package com.weltato.discuss.form.vote;

import javax.validation.constraints.Min;

import lombok.Data;

@Data
public class VoteListForm {
	/**
	 * An unset long is 0, so a validated form lacking this id fails.
	 */
	@Min(1)
    private long discussionId;
	@Min(1)
    private long classId;
}
