/* Stand-in for the in-house framework's helper that builds and throws parameter/business exceptions. */
package com.we.core.common.util;

import com.we.core.common.exception.impl.BusinessException;
import com.we.core.common.exception.impl.ParameterException;

public class ExceptionUtil {
    public static ParameterException pEx(String msg, Object... args) {
        return withCause(new ParameterException(msg), args);
    }

    public static BusinessException bEx(String msg, Object... args) {
        return withCause(new BusinessException(msg), args);
    }

    public static void checkEmpty(Object v, String msg) {
        if (Util.isEmpty(v)) {
            throw pEx(msg);
        }
    }

    public static void checkId(long id, String msg) {
        if (id <= 0) {
            throw pEx(msg);
        }
    }

    public static void checkNull(Object v, String msg) {
        if (v == null) {
            throw pEx(msg);
        }
    }

    public static void checkEmptyBEx(Object v, String msg) {
        if (Util.isEmpty(v)) {
            throw bEx(msg);
        }
    }

    private static <E extends RuntimeException> E withCause(E e, Object[] args) {
        if (args != null && args.length > 0 && args[0] instanceof Throwable) {
            e.initCause((Throwable) args[0]);
        }
        return e;
    }
}
