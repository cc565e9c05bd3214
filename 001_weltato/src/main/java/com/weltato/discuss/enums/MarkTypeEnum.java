/*
 * Lists marking types. The only constant, DESIGNATED_PERSON, uses key 3: key() returns "3",
 * intKey() returns 3, and the Chinese label is its value.
 */
package com.weltato.discuss.enums;

import com.we.core.common.enums.IEnum;

/**
 * 批阅类型
 */
public enum MarkTypeEnum implements IEnum {

    /**
     * 指定人批阅
     */
    DESIGNATED_PERSON(3, "指定人批阅"),

    ;

    private int key;
    private String value;

    MarkTypeEnum(int key, String value) {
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
