/* Stand-in for the in-house framework's exception for a bad request parameter. */
package com.we.core.common.exception.impl;

import com.we.core.common.exception.BaseException;

public class ParameterException extends BaseException {
    public ParameterException(String message) {
        super(message);
    }
}
