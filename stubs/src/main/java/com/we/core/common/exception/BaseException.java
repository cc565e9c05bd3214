/* Stand-in for the in-house framework's base unchecked exception. */
package com.we.core.common.exception;

public class BaseException extends RuntimeException {
    public BaseException(String message) {
        super(message);
    }
}
