/* Stand-in for the platform's role ids (same codes as uc_user.user_type: 1 student, 2 teacher). */
package com.we.base.common.enums;

public enum RoleTypeEnum {
    TEACHER(2);

    private final int key;

    RoleTypeEnum(int key) {
        this.key = key;
    }

    public int intKey() {
        return key;
    }
}
