/*
 * Mutable holder of ids, text, counts and flags, with no validation; Lombok @Data generates
 * getters, setters, equals, hashCode and toString.
 */
package com.weltato.discuss.form.vote;

import lombok.Data;

@Data
public class Discuss4VoteAddForm {
    /**
     * Primitive fields default to 0 or false, so an unset id reads as 0.
     */
    private long userId;
    private long subjectId;
    private String title;
    private String intro;
    private int sharedRange;
    private int quoteCount;
    private int type;
    private boolean release;
    private int classCount;
    private boolean same;
    private long specialId;
    private boolean multi;
    private int mostOption;
    private int sourceType;
    private long schoolId;
    private long districtId;
    private long discussionId;

}
