/*
 * Extends the category add parameters with a list of activity type ids.
 */
package com.weltato.discuss.form.activity;

import lombok.Data;

import java.util.List;

@Data
public class ActivityCategoryBizAddParam extends ActivityCategoryAddParam {

    private List<Long> activityTypeIds;
}
