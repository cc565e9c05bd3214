/* Stand-in for the in-house framework's cache manager: a cache name carries its lifetime as "name#seconds" (a product such as 60*5 is allowed). */
package com.we.core.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.cache.Cache;
import org.springframework.cache.concurrent.ConcurrentMapCache;
import org.springframework.cache.concurrent.ConcurrentMapCacheManager;

public class TtlCacheManager extends ConcurrentMapCacheManager {

    @Override
    protected Cache createConcurrentMapCache(String name) {
        int mark = name.indexOf('#');
        long millis = mark < 0 ? 0 : seconds(name.substring(mark + 1)) * 1000;
        return new ConcurrentMapCache(name, new ConcurrentHashMap<>(), false) {
            private final Map<Object, Long> expiry = new ConcurrentHashMap<>();

            @Override
            protected Object lookup(Object key) {
                Long until = expiry.get(key);
                if (millis > 0 && until != null && until < System.currentTimeMillis()) {
                    evict(key);
                    expiry.remove(key);
                    return null;
                }
                return super.lookup(key);
            }

            @Override
            public void put(Object key, Object value) {
                expiry.put(key, System.currentTimeMillis() + millis);
                super.put(key, value);
            }
        };
    }

    private static long seconds(String expression) {
        long seconds = 1;
        for (String factor : expression.split("\\*")) {
            seconds *= Long.parseLong(factor.trim());
        }
        return seconds;
    }
}
