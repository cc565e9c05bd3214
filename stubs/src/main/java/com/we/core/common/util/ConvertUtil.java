/* Stand-in for the in-house framework's value conversion helper. */
package com.we.core.common.util;

import java.util.Date;
import java.util.Map;

public class ConvertUtil {
    public static long obj2long(Object o) {
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        if (o instanceof Date) {
            return ((Date) o).getTime();
        }
        try {
            return o == null ? 0 : Long.parseLong(o.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int obj2int(Object o) {
        return (int) obj2long(o);
    }

    public static String obj2str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    public static <T> T map2Object(Map<String, Object> map, Class<T> cls) {
        T t;
        try {
            t = cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw ExceptionUtil.pEx("创建对象失败", e);
        }
        for (Map.Entry<String, Object> en : map.entrySet()) {
            BeanUtil.set(t, BeanUtil.cap(en.getKey()), en.getValue());
        }
        return t;
    }
}
