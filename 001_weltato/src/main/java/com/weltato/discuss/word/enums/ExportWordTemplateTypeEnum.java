/*
 * Names the two word export templates; each constant pairs a numeric key, which callers compare
 * through intKey, with the template name that value returns.
 */
package com.weltato.discuss.word.enums;

import com.we.core.common.enums.IEnum;

/**
 * 导出word的模板类型(value为模板名)
 */
public enum ExportWordTemplateTypeEnum implements IEnum {

    /**
     * 作品
     */
    OPUS(0, "opus"),

    /**
     * 回复
     */
    REPLIES(1, "replies"),

    ;

    private int key;
    private String value;

    ExportWordTemplateTypeEnum(int key, String value) {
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
        // The number is returned as text, so OPUS gives "0" while intKey gives 0.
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
