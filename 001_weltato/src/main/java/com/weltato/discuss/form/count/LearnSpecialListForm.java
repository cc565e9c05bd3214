/*
 * Request for a student's special-topic learning within a class and time window; classId and
 * specialId must be at least 1, and both times must be non-blank.
 */
package com.weltato.discuss.form.count;

import javax.validation.constraints.Min;

import org.hibernate.validator.constraints.NotBlank;

import lombok.Data;

@Data
public class LearnSpecialListForm {
    private long studentId;
    @Min(1)
    private long classId;
    @Min(1)
    private long specialId;
    @NotBlank
    private String beginTime;
    @NotBlank
    private String endTime;
    private int studentCount;
}
