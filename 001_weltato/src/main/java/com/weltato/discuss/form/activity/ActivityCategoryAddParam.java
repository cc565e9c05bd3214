/*
 * Carries the name, creator id and app id for adding an activity category.
 */
package com.weltato.discuss.form.activity;

import com.we.base.common.param.BaseParam;
import lombok.Data;

@Data
public class ActivityCategoryAddParam extends BaseParam {

    private String name;

    private long createrId;

    private long appId;
}
