/* Stand-in for the in-house framework's bean transfer helper: new instance filled by property copy. */
package com.we.core.db.util;

import com.we.core.common.util.BeanUtil;
import com.we.core.common.util.ExceptionUtil;

import java.util.ArrayList;
import java.util.List;

public class BeanTransferUtil {
    public static <T> T toObject(Object src, Class<T> cls) {
        if (src == null) {
            return null;
        }
        T t;
        try {
            t = cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw ExceptionUtil.pEx("创建对象失败", e);
        }
        BeanUtil.copyProperties(src, t);
        return t;
    }

    public static <T> List<T> toList(List<?> src, Class<T> cls) {
        List<T> list = new ArrayList<>();
        if (src != null) {
            for (Object o : src) {
                list.add(toObject(o, cls));
            }
        }
        return list;
    }
}
