/* Stand-in for the message service's template filler: each ${name} becomes data[name] ("" when absent). */
package com.we.base.message.utils;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageTemplateFormatUtil {
    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{(\\w+)}");

    public static String format(String template, Map<String, ?> data) {
        Matcher m = PLACEHOLDER.matcher(template);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            Object v = data.get(m.group(1));
            m.appendReplacement(sb, Matcher.quoteReplacement(v == null ? "" : String.valueOf(v)));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
