/*
 * Extends BaseParam with the row id plus activity and teacher ids, but no creator or app id.
 */
package com.weltato.discuss.form.activity;

import com.we.base.common.param.BaseParam;
import lombok.Data;

@Data
public class ActivityReleaseRecordUpdateParam extends BaseParam{

    private long id;
    private long activityId;
    private long teacherId;

	
}
