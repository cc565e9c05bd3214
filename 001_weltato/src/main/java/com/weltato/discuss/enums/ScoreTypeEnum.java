/*
 * Enumerates the actions that earn points, each with an int code from 1 to 4 and a label repeating
 * its Javadoc text.
 */
package com.weltato.discuss.enums;

/**
 * 获得积分类型
 */
public enum ScoreTypeEnum {
                               /**
                                      * 发布实践项目日志
                                      */
                                     PUBLISH_PRACTICE_JOURNAL(1, "发布实践项目日志"),
                               /**
                                      * 发布个人日志
                                      */
                                     PUBLISH_PERSONAL_JOURNAL(2, "发布个人日志"),
                               /**
                                      * 评论日志
                                      */
                                     COMMENT_JOURNAL(3, "评论日志"),
                               /**
                                      * 实践项目打分
                                      */
                                     PRACTICE_MARK(4, "实践项目打分");

    private int key;
    private String value;

    ScoreTypeEnum(int key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * No lookup by code exists here, so mapping a stored code back to a constant means looping
     * over values() and comparing key(); codes outside 1 to 4 match nothing.
     */
    public int key() {
        return this.key;
    }

    public String value() {
        return this.value;
    }
}
