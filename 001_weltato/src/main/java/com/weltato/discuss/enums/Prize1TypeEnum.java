/*
 * Maps prize-rank codes 1 to 4 to labels, where code 4 carries the "none" label; getValue walks
 * the constants in declaration order and returns null for unmatched codes such as 0.
 */
package com.weltato.discuss.enums;

public enum Prize1TypeEnum {
    ONE_PRIZE(1, "一等奖"),
    TWO_PRIZE(2, "二等奖"),
    THREE_PRIZE(3, "三等奖"),
    FOUR_PRIZE(4, "无");
    private int key;
    private String value;

    Prize1TypeEnum(int key, String value) {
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
        for (Prize1TypeEnum c: Prize1TypeEnum.values()) {
            if (c.key == key) {
                return c.value;
            }
        }
        return null;
    }
}
