package com.weltato.discuss.entity;

import com.we.core.db.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;

/**
 * 学期
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SemesterEntity extends BaseEntity {
    /**
     * 学期名称
     */
    private String name;
    /**
     * 学年
     */
    private int year;
    /**
     * 开始日期
     */
    private Date beginDate;
    /**
     * 结束日期
     */
    private Date endDate;
    /**
     * 月数
     */
    private int monthCount;
}
