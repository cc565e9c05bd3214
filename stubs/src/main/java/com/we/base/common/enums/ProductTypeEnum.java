/* Stand-in for the relation service's product codes (kind of relation). */
package com.we.base.common.enums;

public enum ProductTypeEnum {
    /** 用户-班级 */
    USER_CLASS(1),
    /** 用户-机构（学校） */
    USER_ORGANIZATION(2),
    /** 用户-角色 */
    USER_ROLE(3);

    private final int key;

    ProductTypeEnum(int key) {
        this.key = key;
    }

    public int intKey() {
        return key;
    }
}
