/*
 * Maps integer award-type codes to display labels; getValue scans every constant in turn and
 * returns the matching label, or null when no constant carries the given key.
 */
package com.weltato.discuss.enums;

public enum  AwardTypeEnum {
    TEXT(1, "文本类"),
    AUDIO_VIDEO(2, "音视频类"),
    ORIGINALITY(3, "创意作品类");
    private int key;
    private String value;

    AwardTypeEnum(int key, String value) {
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
        for (AwardTypeEnum c: AwardTypeEnum.values()) {
            if (c.key == key) {
                return c.value;
            }
        }
        return null;
    }
}
