/*
 * Holds filter ids, a type code and two int prize values. Callers fill it through Lombok setters
 * or through the five-id constructor.
 */
package com.weltato.discuss.form.activity;

import lombok.Data;

@Data
public class JoinAwardListForm {
    private long subjectId;
    private long termId;
    private long activityTypeId;
    private long activityCategoryId;
    private long schoolId;
    private long classId;
    private int type;
    private int prize1;
    private int prize2;

    /**
     * Java drops the implicit no-arg constructor once another one is declared, so this keeps
     * argument-free construction available.
     */
    public JoinAwardListForm(){}

    /**
     * Leaves activityCategoryId, type, prize1 and prize2 at their default of 0.
     */
    public JoinAwardListForm(long subjectId, long termId, long activityTypeId, long schoolId, long classId) {
        this.subjectId = subjectId;
        this.termId = termId;
        this.activityTypeId = activityTypeId;
        this.schoolId = schoolId;
        this.classId = classId;
    }
}
