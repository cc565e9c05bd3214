/*
 * Holds input for creating an activity and checks its title, intro and four ids with bean
 * validation annotations; toEntity then turns the form into a new ActivityEntity.
 */
package com.weltato.discuss.form.activity;

import com.weltato.discuss.entity.ActivityEntity;
import com.we.core.common.util.BeanUtil;
import lombok.Data;

import java.util.Date;

import javax.validation.constraints.DecimalMin;
import javax.validation.constraints.NotNull;

@Data
public class ActivityAddForm {

    @NotNull
    private String title;

    @NotNull
    private String intro;

    /**
     * The minimum of 1 also rejects 0, the default of an unset long, so each of the four ids must
     * be supplied once validation runs.
     */
    @DecimalMin("1")
    private long termId;

    @DecimalMin("1")
    private long subjectId;

    @DecimalMin("1")
    private long activityTypeId;

    @DecimalMin("1")
    private long activityCategoryId;

    private long appId;

    private long createrId;

    private Date createTime;

    private Date updateTime;

    private boolean deleteMark;

    /**
     * Builds a fresh entity and passes it, with this form, to BeanUtil.copyProperties.
     */
    public ActivityEntity toEntity(){
        ActivityEntity activityEntity = new ActivityEntity();
        BeanUtil.copyProperties(this, activityEntity);
        return activityEntity;
    }
}
