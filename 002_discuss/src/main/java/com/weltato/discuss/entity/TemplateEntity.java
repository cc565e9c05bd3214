package com.weltato.discuss.entity;

import com.we.core.db.entity.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 讨论模板
 **/
@Entity
@Table(name = "bd_template")
@Data
@ToString
@EqualsAndHashCode(callSuper = true)
public class TemplateEntity extends BaseEntity {

    /**
     * 模板标题
     */
    @Column
    private String title;


    /**
     * 模板简介
     */
    @Column
    private String intro;


    /**
     * 用户Id
     */
    @Column
    private long userId;


    /**
     * 被引用次数
     */
    @Column
    private int quoteCount;


    /**
     * 是否发布
     */
    @Column
    private boolean release;


    /**
     * 学科Id
     */
    @Column
    private long subjectId;


    /**
     * 年级类型
     */
    @Column
    private int gradeType;

    /**
     * 模板类型
     */
    @Column
    private int type;

}
