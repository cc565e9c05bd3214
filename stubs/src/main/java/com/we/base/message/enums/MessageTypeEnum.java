/* Stand-in for the message service's message types: key() is the type code, value() the table holding the source row. */
package com.we.base.message.enums;

public enum MessageTypeEnum {
    SUBMIT_CONCLUSION(1, "bd_release"),
    SUBMIT_POINT(2, "bd_release"),
    SUBMIT_OPUS(3, "bd_release"),
    SUBMIT_VOTE(4, "bd_release"),
    EDIT_OPUS(5, "bd_opus"),
    REPLIY_THREME(6, "bd_release"),
    REPLIY_FLOWER(7, "bd_release"),
    RELEASE_THREME(8, "bd_release"),
    RELEASE_OPUS(9, "bd_release"),
    RELEASE_GROUP(10, "bd_release"),
    RELEASE_VOTE(11, "bd_release"),
    REPLIES_FLOWER(12, "bd_replies"),
    REPLIES_COMMENT(13, "bd_replies"),
    REPLIES_STAR(14, "bd_replies"),
    REPLIES_APPRAISE(15, "bd_replies"),
    OPUS_FLOWER(16, "bd_opus"),
    OPUS_COMMENT(17, "bd_opus"),
    OPUS_STAR(18, "bd_opus"),
    OPUS_APPRAISE(19, "bd_opus"),
    CONCLUSION_FLOWER(20, "bd_conclusion"),
    CONCLUSION_STAR(21, "bd_conclusion"),
    CONCLUSION_APPRAISE(22, "bd_conclusion"),
    VIEWPOINT_COMMENT(23, "bd_viewpoint");

    private final int key;
    private final String value;

    MessageTypeEnum(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public String key() {
        return String.valueOf(key);
    }

    public String value() {
        return value;
    }

    public int intKey() {
        return key;
    }
}
