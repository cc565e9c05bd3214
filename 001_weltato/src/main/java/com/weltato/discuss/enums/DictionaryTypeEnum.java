/*
 * Lists dictionary types. GENRE, keyed 2, is the only constant: key() returns it as "2", and
 * intKey() returns the int 2.
 */
package com.weltato.discuss.enums;

import com.we.core.common.enums.IEnum;

/**
 * 字典类型
 */
public enum DictionaryTypeEnum implements IEnum {

    /**
     * 体裁
     */
    GENRE(2, "体裁"),

    ;

    private int key;
    private String value;

    DictionaryTypeEnum(int key, String value) {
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
