/*
 * Gives each kind of counted source a numeric key and the table its rows live in. For IEnum, key()
 * returns the key as text and value() the table name, while intKey() returns the raw int, so OPUS
 * gives "2", 2 and "bd_opus".
 */
package com.weltato.discuss.enums;

import com.we.core.common.enums.IEnum;

/**
 * 讨论操作计数的来源(value为数据库表名)
 */
public enum CountSourceTypeEnum implements IEnum {

    /**
     * 主题回复
     */
    REPLIES(1, "bd_replies"),

    /**
     * 写作作品
     */
    OPUS(2, "bd_opus"),

    /**
     * 小组观点
     */
    VIEWPOINT(3, "bd_viewpoint"),

    /**
     * 小组结论
     */
    GROUP_CONCLUSION(4, "bd_conclusion"),

    /**
     * 发布
     */
    RELEASE(5, "bd_release"),

    /**
     * 评论
     */
    COMMENT(6, "bd_comment"),

    /**
     * 历史稿
     */
    HISTORYDRAFT(7, "bd_history_draft"),

    /**
     * The lone semicolon closes the constant list after the trailing comma.
     */
    ;

    /**
     * Keys run 1 to 7 in declaration order, and nothing checks that they stay unique.
     */
    private int key;
    private String value;

    CountSourceTypeEnum(int key, String value) {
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
