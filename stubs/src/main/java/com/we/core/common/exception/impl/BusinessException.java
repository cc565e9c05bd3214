/* Stand-in for the in-house framework's exception for a broken business rule. */
package com.we.core.common.exception.impl;

import com.we.core.common.exception.BaseException;

public class BusinessException extends BaseException {
    public BusinessException(String message) {
        super(message);
    }
}
