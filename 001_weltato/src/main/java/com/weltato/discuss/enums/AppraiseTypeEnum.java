/*
 * Lists the kinds of appraised works, each pairing an int key with a Chinese label. key() returns
 * the key as a string for IEnum, and intKey() returns the raw number.
 */
package com.weltato.discuss.enums;

import com.we.core.common.enums.IEnum;

/**
 * 评定(我的作品)类型
 */
public enum AppraiseTypeEnum implements IEnum {

    /**
     * 主题回复
     */
    REPLIES(1, "主题回复"),

    /**
     * 写作作品
     */
    WRITE(2, "写作作品"),

    /**
     * 小组结论
     */
    GROUP_CONCLUSION(3, "小组结论"),

    ;

    private int key;
    private String value;

    AppraiseTypeEnum(int key, String value) {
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
        // For example, WRITE.key() returns "2".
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
