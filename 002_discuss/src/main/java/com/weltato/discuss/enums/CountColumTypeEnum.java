/*
 * Pairs each counted or flag value with an integer code and a snake_case column-name string. key()
 * gives the code as text, intKey() gives it as an int, and value() gives the column name.
 */
package com.weltato.discuss.enums;

import com.we.core.common.enums.IEnum;

/**
 * 讨论操作计数(修改的数据库)
 **/
public enum CountColumTypeEnum implements IEnum {

    /**
     * 鲜花数
     */
    FLOWER(1, "flower_count"),

    /**
     * 星级数
     */
    STAR(2, "star_count"),

    /**
     * 点评数
     */
    COMMENT(3, "comment_count"),

    /**
     * 浏览数
     */
    VIEW(4, "view_count"),

    /**
     * 是否已讲评
     */
    TEACH(5, "is_teach"),

    /**
     * 是否已投票
     */
    VOTE(6,"is_vote"),

    /**
     * 小组批阅
     */
    MARK(7, "mark_count"),

    /**
     * 小组参与
     */
    TAKE_COUNT(8, "take_count"),

    /**
     * 教师讲评数
     */
    TEACH_COUNT(9, "teach_count"),

    /**
     * 回复数
     */
    REPLIES_COUNT(10, "replies_count"),
    /**
     * 是否已关闭讨论
     */
    IS_CLOSE(11, "is_close"),

    /**
     * 是否批阅中
     */
    IS_MARKING (12,"is_marking"),

    /**
     * The lone semicolon closes the constant list after the trailing comma, so the fields and
     * constructor can follow.
     */
    ;

    private int key;
    private String value;

    CountColumTypeEnum(int key, String value) {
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
        // Converts the int code to text, so FLOWER yields "1" and IS_MARKING yields "12".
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

    /**
     * 获取key
     *
     * @return
     */
    public int intKey() {
        return key;
    }
}
