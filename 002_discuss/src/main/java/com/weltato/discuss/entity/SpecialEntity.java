/*
 * Teacher resource record giving owner, subject, share range, quote count, parent record id,
 * school and district, with Lombok-generated accessors.
 */
package com.weltato.discuss.entity;

import com.we.core.db.entity.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 教师资源
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SpecialEntity extends BaseEntity{
    /**
     * 用户编号
     */
    private long userId;
    /**
     * 学科编号
     */
    private long subjectId;
    /**
     * 学科名称
     */
    private String subjectName;
    /**
     * 名称
     */
    private String name;
    /**
     * 简介
     */
    private String intro;
    /**
     * 分享范围
     */
    private int sharedRange;
    /**
     * 引用次数
     */
    private int quoteCount;
    /**
     * 母版id
     */
    private long parentId;
    /**
     * 学校id
     */
    private long schoolId;
    /**
     * 区域id
     */
    private long districtId;
    /**
     * 该条教师资源是否有通过手机编辑过
     */
    private boolean editPhone;

    /**
     * Lombok generates no setter where a method of the same name exists, so this one replaces it
     * and returns this, allowing chained calls.
     */
    public SpecialEntity setSubjectName(String subjectName){
        this.subjectName = subjectName;
        return this;
    }

}
