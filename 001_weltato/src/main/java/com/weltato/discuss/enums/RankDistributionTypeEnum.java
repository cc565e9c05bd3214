/*
 * Lists star levels from 0 (not set) to 5, each key equal to its star count; key() returns that
 * count as a String for IEnum, and intKey() returns the int.
 */
package com.weltato.discuss.enums;

import com.we.core.common.enums.IEnum;

/**
 * @description 评论配比方式
 */
public enum RankDistributionTypeEnum implements IEnum{

    NO_STAR(0,"未设置"),
    ONE_STAR(1,"一颗星"),
    TWO_STAR(2,"二颗星"),
    THREE_STAR(3,"三颗星"),
    FOUR_STAR(4,"四颗星"),
    FIVE_STAR(5, "五颗星");

    private int key;
    private String value;

    RankDistributionTypeEnum(int key, String value){
        this.value = value;
        this.key = key;
    }

    @Override
    public String key() {
        return String.valueOf(key);
    }

    @Override
    public String value() {
        return value;
    }


    public int intKey(){
        return key;
    }
}
