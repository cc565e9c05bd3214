/* Stand-in for the in-house framework's enum contract: a text key and a display value. */
package com.we.core.common.enums;

public interface IEnum {
    String key();

    String value();
}
