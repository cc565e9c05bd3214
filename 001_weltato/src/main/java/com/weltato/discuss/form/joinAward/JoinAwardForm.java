/*
 * Holds the ids linking an award to a discussion join, reply, student, class, school, term and
 * subject, with its type and prize amounts.
 */
package com.weltato.discuss.form.joinAward;

import java.io.Serializable;

import lombok.Data;

/**
 * 获奖form
 */

@Data
public class JoinAwardForm implements Serializable{
    /**
     * Defaults to 0 when unset, as every long field here does.
     */
    private long id;
    /**
     * 讨论参与id
     */
    private long joinId;
    /**
     * 回复id
     */
    private long repliesId;
    /**
     * 用户id
     */
    private long studentId;
    /**
     * 讨论id
     */
    private long discussionId;

    /**
     * 发布人id
     */
    private long releaseId;
    /**
     * 班级id
     */
    private long classId;
    /**
     * 学校id
     */
    private long schoolId;
    /**
     * 学期id
     */
    private long termId;
    /**
     * 学科id
     */
    private long subjectId;
    /**
     * 获奖类型
     */
    private int type;

    /**
     * 金币奖励
     */
    private int prize1;

    /**
     * 资本奖励
     */
    private int prize2;

    /**
     * Unlike the integer prize fields, score is kept as text and stays null until set.
     */
    private String score;

    /**
     * appId
     */
    private long appId;
    /**
     * 是否删除
     */
    private boolean deleteMark;
}
