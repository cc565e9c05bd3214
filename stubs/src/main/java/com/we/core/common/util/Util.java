/* Stand-in for the in-house framework's general helper: emptiness and equality checks. */
package com.we.core.common.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;

public class Util {
    public static boolean isEmpty(Object o) {
        if (o == null) {
            return true;
        }
        if (o instanceof CharSequence) {
            return ((CharSequence) o).length() == 0;
        }
        if (o instanceof Collection) {
            return ((Collection<?>) o).isEmpty();
        }
        if (o instanceof Map) {
            return ((Map<?, ?>) o).isEmpty();
        }
        if (o.getClass().isArray()) {
            return Array.getLength(o) == 0;
        }
        if (o instanceof Number) {
            return ((Number) o).doubleValue() == 0;
        }
        return false;
    }

    public static boolean eq(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            Number x = (Number) a, y = (Number) b;
            return x.longValue() == y.longValue() && x.doubleValue() == y.doubleValue();
        }
        return Objects.equals(a, b);
    }
}
