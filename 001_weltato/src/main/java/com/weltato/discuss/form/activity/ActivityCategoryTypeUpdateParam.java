/*
 * Identifies an existing record by id and gives its new activity type and category ids.
 */
package com.weltato.discuss.form.activity;

import com.we.base.common.param.BaseParam;
import lombok.Data;

@Data
public class ActivityCategoryTypeUpdateParam extends BaseParam {

    private long id;

    private long activityTypeId;

    private long activityCategoryId;
}
