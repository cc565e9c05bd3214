/* Stand-in for the in-house framework's date-time helper. */
package com.we.core.common.util;

import java.sql.Timestamp;
import java.util.Date;

public class DateTimeUtil {
    public static Timestamp nowDateTime() {
        return new Timestamp(System.currentTimeMillis());
    }

    public static Date nowDate() {
        return new Date();
    }

    public static long daysOfTwoTime(Date from, Date to) {
        return Math.round((to.getTime() - from.getTime()) / 86400000d);
    }

    public static long millis() {
        return System.currentTimeMillis();
    }
}
