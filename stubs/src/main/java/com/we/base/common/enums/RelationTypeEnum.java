/* Stand-in for the relation service's owner types. */
package com.we.base.common.enums;

public enum RelationTypeEnum {
    USER(1),
    ORGANIZATION(2);

    private final int key;

    RelationTypeEnum(int key) {
        this.key = key;
    }

    public int intKey() {
        return key;
    }
}
