/* Stand-in for the in-house framework's map helper. */
package com.we.core.common.util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MapUtil {
    public static <K, V> Map<K, V> map() {
        return new HashMap<>();
    }

    public static <K, V> Map<K, V> map(K key, V value) {
        Map<K, V> m = new HashMap<>();
        m.put(key, value);
        return m;
    }

    public static <K, V> Map<K, V> concurrentMap() {
        return new ConcurrentHashMap<>();
    }
}
