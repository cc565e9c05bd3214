/*
 * Extends BaseParam with the activity, teacher, creator and app ids as primitive longs.
 */
package com.weltato.discuss.form.activity;

import com.we.base.common.param.BaseParam;
import lombok.Data;

@Data
public class ActivityReleaseRecordAddParam extends BaseParam{

    private long activityId;
    private long teacherId;

    private long createrId;
    private long appId;
    
}
