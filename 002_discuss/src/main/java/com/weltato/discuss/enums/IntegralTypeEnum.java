/*
 * Lists integral types as integer codes 1 to 23 in order, each with a Chinese label. key() returns
 * the code as text, intKey() returns it as an int, and value() returns the label.
 */
package com.weltato.discuss.enums;

import com.we.core.common.enums.IEnum;

/**
 * TOPIC, WRITING and GROUP match DiscussionTypeEnum in both code and label. VOTE keeps code 4 but
 * has the shorter label "投票".
 */
public enum IntegralTypeEnum implements IEnum {
    /**
     * 主题讨论
     */
    TOPIC(1, "主题讨论"),

    /**
     * 写作
     */
    WRITING(2, "写作"),

    /**
     * 小组讨论
     */
    GROUP(3, "小组讨论"),

    /**
     * 普通投票
     */
    VOTE(4, "投票"),

    /**
     * 设置星级
     */
    SET_STAR(5, "设置星级"),

    /**
     * 点评
     */
    COMMENT(6, "点评"),


    TEACHER_REVIEW_WORK(7, "教师批阅作品"),

    TEACHER_COMMENT(8, "教师发表评论"),

    SEND_FLOWERS(9, "送鲜花"),

    STUDENT_TO_TEACHER_REPLY(10, "学生向教师提交回复"),

    STUDENT_TO_TEACHER_SUBMIT_WORK(11, "学生向老师提交作品"),

    STUDENT_TO_TEACHER_SUBGROUP(12, "学生向老师提交小组结论"),

    STUDENT_SUBMIT_VOTE(13, "学生提交投票"),

    RECEIVED_COMMENTS(14, "收到评论"),

    STUDENT_TO_REPLY(15, "学生发表回复"),

    STUDENT_SUBMIT_WORK(16, "学生提交作品"),

    STUDENT_UPDATE_WORK(17, "学生修改作品"),

    STUDENT__SUBGROUP(18, "学生提交小组结论"),

    STUDENT_COMMENT(19, "学生发表评论"),

    STUDENT_REVIEW_WORK(20, "学生批阅作品"),

    STUDENT_FLOWERS(21, "学生收到鲜花"),

    STUDENT_RECEIVED_COMMENT(22, "学生收到的评论"),

    IS_SET_STAR(23, "被设置星级"),

    ;

    private int key;
    private String value;

    IntegralTypeEnum(int key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * key
     *
     * @return
     */
    @Override
    public String key() {
        // For example, IS_SET_STAR gives "23" here and 23 from intKey().
        return String.valueOf(key);
    }

    /**
     * value
     *
     * @return
     */
    @Override
    public String value() {
        return value;
    }

    public int intKey() {
        return key;
    }
}
