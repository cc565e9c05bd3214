/* Stand-in for the in-house framework's enum helper over IEnum constants. */
package com.we.core.common.util;

import com.we.core.common.enums.IEnum;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EnumUtil {
    public static String getValue(Class<? extends IEnum> cls, int key) {
        for (IEnum e : cls.getEnumConstants()) {
            if (String.valueOf(key).equals(e.key())) {
                return e.value();
            }
        }
        return null;
    }

    public static List<Map<String, Object>> enumToList(Class<? extends IEnum> cls, String keyName, String valueName) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (IEnum e : cls.getEnumConstants()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put(keyName, e.key());
            m.put(valueName, e.value());
            list.add(m);
        }
        return list;
    }
}
