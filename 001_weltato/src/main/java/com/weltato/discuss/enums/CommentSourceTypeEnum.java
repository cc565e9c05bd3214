/*
 * Lists what a comment can be attached to, each with an int key and a Chinese label. Per the class
 * comment, the keys match CountSourceTypeEnum, so changing a number here means changing it there
 * too.
 */
package com.weltato.discuss.enums;

import com.we.core.common.enums.IEnum;

/**
 * 评论来源类型(与CountSourceTypeEnum的key一致)
 */
public enum CommentSourceTypeEnum implements IEnum {

    /**
     * 主题回复
     */
    TOPIC(1, "主题回复"),

    /**
     * 写作作品
     */
    WRITING(2, "写作作品"),

    /**
     * 小组观点
     */
    GROUP_VIEWPOINT(3, "小组观点"),

    /**
     * 小组结论
     */
    GROUP_CONCLUSION(4, "小组结论"),

    ;

    private int key;
    private String value;

    CommentSourceTypeEnum(int key, String value) {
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
        // For example, GROUP_CONCLUSION.key() returns "4".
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
