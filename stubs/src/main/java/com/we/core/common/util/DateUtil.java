/* Stand-in for the in-house framework's date helper (text format yyyy-MM-dd HH:mm:ss, month 1-based). */
package com.we.core.common.util;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    public static Timestamp nowTimeStamp() {
        return new Timestamp(System.currentTimeMillis());
    }

    public static Date nowDate() {
        return new Date();
    }

    public static String nowDateTimeString() {
        return Date2String(new Date());
    }

    public static String Date2String(Date date) {
        return new SimpleDateFormat(DATE_TIME).format(date);
    }

    public static Date string2Date(String text) {
        if (text == null) {
            return null;
        }
        for (String p : new String[]{DATE_TIME, "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(p).parse(text.trim());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    public static String format(String dateText, String pattern) {
        Date d = string2Date(dateText);
        return d == null ? "" : new SimpleDateFormat(pattern).format(d);
    }

    public static Date addDay(Date date, int days) {
        return add(date, Calendar.DAY_OF_MONTH, days);
    }

    public static Date addMonth(Date date, int months) {
        return add(date, Calendar.MONTH, months);
    }

    public static Date dateTime(Date date) {
        Calendar c = cal(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    public static Date getFirstMonthDay(Date date) {
        Calendar c = cal(dateTime(date));
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTime();
    }

    public static Date getLastMonthDay(Date date) {
        Calendar c = cal(dateTime(date));
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        return c.getTime();
    }

    public static int getYear(Date date) {
        return cal(date).get(Calendar.YEAR);
    }

    public static int getMonth(Date date) {
        return cal(date).get(Calendar.MONTH) + 1;
    }

    public static int getDay(Date date) {
        return cal(date).get(Calendar.DAY_OF_MONTH);
    }

    public static long millisBetween(Date from, Date to) {
        return to.getTime() - from.getTime();
    }

    private static Date add(Date date, int field, int amount) {
        Calendar c = cal(date);
        c.add(field, amount);
        return c.getTime();
    }

    private static Calendar cal(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }
}
