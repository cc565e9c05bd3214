/*
 * Lombok data holder for filters on a class-activity list; it has no constraints, so unset ids
 * read as 0 and unset dates as null.
 */
package com.weltato.discuss.form.clazz;

import java.util.Date;

import lombok.Data;

@Data
public class ClassActivityListForm {
    private long classId;
    private long semesterId;
    private long userId;
    private long subjectId;
    private int type;
    private Date beginTime;
    private Date endTime;
}
