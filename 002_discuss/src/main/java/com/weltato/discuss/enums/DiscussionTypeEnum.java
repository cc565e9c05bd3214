/*
 * Maps each discussion kind to an integer code and a Chinese display label. key() returns the code
 * as text, intKey() returns it as an int, and value() returns the label.
 */
package com.weltato.discuss.enums;

import com.we.core.common.enums.IEnum;

public enum DiscussionTypeEnum implements IEnum {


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
    VOTE(4, "普通投票"),


    /**
     * 发起投票
     */
    LAUNCHVOTE(5, "发起投票"),

    /**
     * Codes jump from 5 to 10 here, so no constant uses 6 through 9.
     */
    STYDU_SUBJECT(10, "学习专题"),


    ;

    private int key;
    private String value;

    DiscussionTypeEnum(int key, String value) {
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
