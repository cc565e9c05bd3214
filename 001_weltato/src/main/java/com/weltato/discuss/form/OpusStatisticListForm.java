/*
 * Holds filters for work statistics: user, class, specialId and semester ids, plus begin and end
 * times given as strings.
 */
package com.weltato.discuss.form;

import lombok.Data;

/**
 * 作品统计查询form
 */
@Data
public class OpusStatisticListForm {
    private long userId;
    private long classId;
    private long specialId;
    private long semesterId;
    private String beginTime;
    private String endTime;
}
