/*
 * Carries a named time period to add under an activity category, with creator and app ids.
 */
package com.weltato.discuss.form.activity;

import com.we.base.common.param.BaseParam;
import lombok.Data;

@Data
public class ActivityCategoryPeriodAddParam extends BaseParam{

    private long activityCategoryId;

    private String name;

    private String timePeriod;

    private long createrId;

    /**
     * Starts at 1 when the caller sets no order.
     */
    private int orderNo = 1;

    private long appId;
}
