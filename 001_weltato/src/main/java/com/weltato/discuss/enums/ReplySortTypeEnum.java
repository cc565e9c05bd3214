/*
 * Maps a sort choice for reply and work lists to the column to order by, read through value(). Key
 * 0 is the default, create_time; 1 is flower_count, 2 is comment_count and 3 is star_count.
 */
package com.weltato.discuss.enums;

import com.we.core.common.enums.IEnum;

/**
 * 回复/作品列表排序(value为排序字段)
 */
public enum ReplySortTypeEnum implements IEnum {

    /**
     * 默认：创建时间
     */
    CREATE_TIME(0, "create_time"),

    /**
     * 鲜花数
     */
    FLOWER(1, "flower_count"),

    /**
     * 点评数
     */
    COMMENT(2, "comment_count"),

    /**
     * 星级数
     */
    STAR(3, "star_count"),

    ;

    private int key;
    private String value;

    ReplySortTypeEnum(int key, String value) {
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
