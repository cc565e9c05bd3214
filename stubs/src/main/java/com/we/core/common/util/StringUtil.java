/* Stand-in for the in-house framework's string helper: builds "prefix:part:..." keys. */
package com.we.core.common.util;

public class StringUtil {
    public static String format(String prefix, Object... parts) {
        StringBuilder sb = new StringBuilder(prefix);
        for (Object p : parts) {
            sb.append(':').append(p);
        }
        return sb.toString();
    }
}
