/* Stand-in for the in-house framework's collection helper. */
package com.we.core.common.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public class CollectionUtil {
    @SafeVarargs
    public static <T> List<T> list(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    public static String collection2array(Collection<?> c) {
        return c.stream().map(String::valueOf).collect(Collectors.joining(","));
    }
}
