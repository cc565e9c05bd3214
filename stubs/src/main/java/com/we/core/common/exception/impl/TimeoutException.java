/* Stand-in for the in-house framework's exception for an expired login. */
package com.we.core.common.exception.impl;

import com.we.core.common.exception.BaseException;

public class TimeoutException extends BaseException {
    public TimeoutException(String message) {
        super(message);
    }
}
