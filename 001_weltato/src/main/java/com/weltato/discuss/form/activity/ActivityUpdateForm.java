package com.weltato.discuss.form.activity;

import lombok.Data;

import javax.validation.constraints.DecimalMin;
import javax.validation.constraints.NotNull;

@Data
public class ActivityUpdateForm {

    @DecimalMin("1")
    private long id;

    @NotNull
    private String title;

    @NotNull
    private String intro;

    @DecimalMin("1")
    private long termId;

    @DecimalMin("1")
    private long subjectId;

    @DecimalMin("1")
    private long activityTypeId;

    @DecimalMin("1")
    private long activityCategoryId;
}
