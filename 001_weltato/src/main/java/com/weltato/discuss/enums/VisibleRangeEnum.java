/*
 * Lists visibility ranges from narrowest to widest: class 1, school 3, area 4 and site 5. No
 * constant uses key 2. key() returns each number as a string, and intKey() returns it as an int.
 */
package com.weltato.discuss.enums;

import com.we.core.common.enums.IEnum;

/**
 * 可见范围
 */
public enum VisibleRangeEnum implements IEnum {

    /**
     * 同班级可见
     */
    CLASS_SECRET(1, "同班级可见"),

    /**
     * 同学校可见
     */
    SCHOOL(3, "同学校可见"),

    /**
     * 同区域可见
     */
    AREA(4, "同区域可见"),

    /**
     * 全站可见
     */
    STATION(5, "全站可见"),

    ;

    private int key;
    private String value;

    VisibleRangeEnum(int key, String value) {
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
