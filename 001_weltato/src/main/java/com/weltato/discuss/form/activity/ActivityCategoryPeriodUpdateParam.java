/*
 * Identifies an existing category period by id and gives its new category id, name and time
 * period.
 */
package com.weltato.discuss.form.activity;

import com.we.base.common.param.BaseParam;
import lombok.Data;

@Data
public class ActivityCategoryPeriodUpdateParam extends BaseParam {

    private long id;

    private long activityCategoryId;

    private String name;

    private String timePeriod;
}
