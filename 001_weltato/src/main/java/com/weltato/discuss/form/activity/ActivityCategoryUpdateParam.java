/*
 * Carries an activity category's id and new name, on top of the fields from BaseParam.
 */
package com.weltato.discuss.form.activity;

import com.we.base.common.param.BaseParam;
import lombok.Data;

@Data
public class ActivityCategoryUpdateParam extends BaseParam {

    /**
     * 活动分类id
     */
    private long id;

    private String name;
}
