/*
 * Pairs a discussion and release id with a teach flag.
 */
package com.weltato.discuss.form;

import lombok.Data;

@Data
public class TeachForm {

    private long discussionId;

    private long releaseId;

    /**
     * A new form starts with teach set to true.
     */
    private boolean teach=true;

}
