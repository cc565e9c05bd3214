/*
 * JPA entity for table bd_join_award, storing a student's award row tied to a reply, discussion,
 * release, class, school, term and subject.
 */
package com.weltato.discuss.entity;

import com.we.core.db.entity.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * With callSuper = true, equality also compares the fields inherited from BaseEntity.
 */
@Entity
@Data
@EqualsAndHashCode(callSuper = true)
@Table(name = "bd_join_award")
public class JoinAwardEntity extends BaseEntity {

    /**
     * Id columns are primitive longs, so an unset id is stored as 0 rather than null.
     */
    @Column
    private long joinId;

    @Column
    private long repliesId;

    @Column
    private long studentId;

    @Column
    private long discussionId;

    @Column
    private long releaseId;

    @Column
    private long classId;

    @Column
    private long schoolId;

    @Column
    private long termId;

    @Column
    private long subjectId;

    // 发起者 参与者
    @Column
    private int type ;

    @Column
    private int prize1;

    @Column
    private int prize2;

    // 分数
    @Column
    private  String  score;

    @Column
    private long appId;



}
