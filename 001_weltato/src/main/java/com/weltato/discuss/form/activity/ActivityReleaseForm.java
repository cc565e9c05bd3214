/*
 * Extends BaseParam with one activity id plus lists of teacher and school ids.
 */
package com.weltato.discuss.form.activity;

import com.we.base.common.param.BaseParam;
import lombok.Data;

import java.util.List;

@Data
public class ActivityReleaseForm extends BaseParam{

    private long activityId;

    private List<Long> teacherIds;

    private List<Long> schoolIds;
}
