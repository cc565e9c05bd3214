/*
 * Maps special-award codes to labels; code 3 is absent, so getValue(3) checks all three constants
 * without a match and returns null, while 4 yields the "none" label.
 */
package com.weltato.discuss.enums;

public enum Prize2TypeEnum {
    ONE_PRIZE(1, "最佳画面奖"),
    TWO_PRIZE(2, "最佳创意奖"),
    FOUR_PRIZE(4, "无");
    private int key;
    private String value;

    Prize2TypeEnum(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public int key() {
        return this.key;
    }

    public String value() {
        return this.value;
    }

    public static String getValue(int key) {
        for (Prize2TypeEnum c: Prize2TypeEnum.values()) {
            if (c.key == key) {
                return c.value;
            }
        }
        return null;
    }
}
