/*
 * Ties an activity type to an activity category, with creator and app ids; @NoArgsConstructor
 * keeps the empty constructor Java drops once another is declared.
 */
package com.weltato.discuss.form.activity;

import com.we.base.common.param.BaseParam;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class ActivityCategoryTypeAddParam extends BaseParam {

    private long activityTypeId;

    private long activityCategoryId;

    private long createrId;

    private long appId;

    /**
     * Sets only the two ids; createrId and appId stay 0 until set separately.
     */
    public ActivityCategoryTypeAddParam(long activityTypeId, long activityCategoryId) {
        this.activityTypeId = activityTypeId;
        this.activityCategoryId = activityCategoryId;
    }
}
