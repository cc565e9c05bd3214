/*
 * Lists where a discussion comes from: class study (1) or student community (2), each with a
 * Chinese label. key() returns the number as a string, and intKey() returns it as an int.
 */
package com.weltato.discuss.enums;

import com.we.core.common.enums.IEnum;

/**
 * 讨论来源类型
 */
public enum DiscussionSourceTypeEnum implements IEnum {

    /**
     * 班级学习
     */
    CLASS_STUDY(1, "班级学习"),

    /**
     * 学生社区
     */
    STUDENT_COMMUNITY(2, "学生社区"),

    ;

    private int key;
    private String value;

    DiscussionSourceTypeEnum(int key, String value) {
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
