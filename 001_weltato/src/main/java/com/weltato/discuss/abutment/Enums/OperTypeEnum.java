/*
 * Behavior-log operation types, each pairing the numeric operType code sent to the log service
 * with a Chinese label; codes are not contiguous.
 */
package com.weltato.discuss.abutment.Enums;

public enum OperTypeEnum {
    CREATE(1,"创建"),
    UPDATE(2,"修改"),
    DELETE(3,"删除"),
    VIEW(8,"查看"),
    REVIEW(9,"评阅"),
    REPLY(10,"回复"),
    DISCUSS(11,"评论"),
    SUBMIT(19,"提交"),
    RELEASE(20,"发布");

    private int key;
    private String value;

    OperTypeEnum(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public int key() {
        return key;
    }

    public String value() {
        return value;
    }


    /**
     * Same code as key() but as a string, e.g. "19" for SUBMIT.
     */
    public String getKey() {
        return String.valueOf(key);
    }
}
