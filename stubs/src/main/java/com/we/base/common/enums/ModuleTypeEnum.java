/* Stand-in for the platform's module codes carried by messages. */
package com.we.base.common.enums;

public enum ModuleTypeEnum {
    /** 讨论 */
    DISCUSSION(1);

    private final int key;

    ModuleTypeEnum(int key) {
        this.key = key;
    }

    public int intKey() {
        return key;
    }
}
