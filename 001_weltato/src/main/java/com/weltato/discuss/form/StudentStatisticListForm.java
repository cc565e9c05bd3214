/*
 * Holds filters for student statistics: student and class ids, a time range as strings, and
 * studentCount.
 */
package com.weltato.discuss.form;

import lombok.Data;

/**
 * 学生统计查询form
 */
@Data
public class StudentStatisticListForm {
    private long studentId;
    private long classId;
    private String beginTime;
    private String endTime;
    private int studentCount;
}
