/*
 * Unvalidated Lombok data holder for the class and release filters of a conclusion list; unset ids
 * read as 0.
 */
package com.weltato.discuss.form.conslusion;

import lombok.Data;

@Data
public class ConclusionListForm {
    private long classId;
    private long releaseId;
}
