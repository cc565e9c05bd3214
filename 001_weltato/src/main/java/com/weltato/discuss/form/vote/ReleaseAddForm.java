/*
 * Holds text, ids, counts and flags, plus two times each kept as a Date and a long; Lombok @Data
 * generates accessors and equality.
 */
package com.weltato.discuss.form.vote;

import java.util.Date;

import lombok.Data;

@Data
public class ReleaseAddForm {
    private String title;
    private String intro;
    private long discussionId;
    private long classId;
    private int markType;
    private int type;
    private int notTakeCount;
    private int voteCount;
    private boolean radio;
    private boolean voteReason;
    /**
     * Nothing here keeps this long in step with endTime.
     */
    private long endTimeCopy;
    private Date endTime;
    private boolean setting;
    private boolean appoint;
    private Date releaseTime;
    private long releaseTimeCopy;
    private int visibleRange;
    private long oldReleaseId;
}
