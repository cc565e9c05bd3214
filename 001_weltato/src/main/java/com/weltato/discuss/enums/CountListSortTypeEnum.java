/*
 * Pairs each ranking-list sort option with an integer code and a snake_case name string; key()
 * exposes the code as a String to satisfy IEnum, while intKey() returns the raw int for numeric
 * comparisons.
 */
package com.weltato.discuss.enums;

import com.we.core.common.enums.IEnum;

/**
 * 数据集合的排序方式
 */
public enum CountListSortTypeEnum implements IEnum{


    /**
     * 提交作品排行榜
     * */
    COMMIT(1, "commit_number"),

    /**
     * 获星排行榜
     * */
    STAR(2, "star_count"),

    /**
     * 应用排行榜
     * */
    WORD(3, "word_number"),

    /**
     * 获花排行榜
     * */
    FLOWER(4, "get_flower"),

    /**
     * 被评论榜
     * */
    COMMENT(5, "get_comment"),

    /**
     * 评论榜
     * */
    COMMENT_OTH(6, "comment_oth_person"),

    /**
     * 送花榜
     * */
    SEND_FLOWER(7, "send_flower"),

    /**
     * 人气榜
     * */
    POPULARITY(8, "popularity_count"),

    /**
     * 活跃榜
     * */
    ACTIVE(9, "active_count");


    private int key;
    private String value;


    CountListSortTypeEnum(int key, String value){
        this.value = value;
        this.key = key;
    }

    @Override
    public String key() {
       // The String is built on every call, so STAR yields "2"; intKey returns the same code as a
       // plain int.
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
