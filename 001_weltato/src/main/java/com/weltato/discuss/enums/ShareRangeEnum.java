/*
 * Lists discussion share ranges: 1 means not shared and 5 means shared site-wide. Per the class
 * comment, these numbers follow VisibleRangeEnum, where 1 is class-only and 5 is site-wide.
 */
package com.weltato.discuss.enums;

import com.we.core.common.enums.IEnum;

/**
 * 讨论共享范围(与VisibleRangeEnum同一取值)
 */
public enum ShareRangeEnum implements IEnum {

    /**
     * 不共享
     */
    NO(1, "不共享"),

    /**
     * 全站共享
     */
    STATION(5, "全站共享"),

    ;

    private int key;
    private String value;

    ShareRangeEnum(int key, String value) {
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
