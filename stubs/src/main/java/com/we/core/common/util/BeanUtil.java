/* Stand-in for the in-house framework's bean helper: name-based property copy with tolerant type conversion. */
package com.we.core.common.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.Date;

public class BeanUtil {
    private static final Object SKIP = new Object();

    public static void copyProperties(Object src, Object dest) {
        if (src == null || dest == null) {
            return;
        }
        for (Method g : src.getClass().getMethods()) {
            String name = getterName(g);
            if (name == null) {
                continue;
            }
            try {
                g.setAccessible(true);
                set(dest, name, g.invoke(src));
            } catch (Exception ignored) {
                // a property that cannot be read or written is skipped
            }
        }
    }

    public static Object get(Object bean, String property) {
        String name = cap(property);
        try {
            for (Method g : bean.getClass().getMethods()) {
                if (name.equals(getterName(g))) {
                    g.setAccessible(true);
                    return g.invoke(bean);
                }
            }
            for (Class<?> c = bean.getClass(); c != null; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (f.getName().equals(property)) {
                        f.setAccessible(true);
                        return f.get(bean);
                    }
                }
            }
        } catch (Exception ignored) {
            // unreadable is treated as absent
        }
        return null;
    }

    /** Sets property Name (capitalised) on dest through a setter that fits; nothing if none. */
    static void set(Object dest, String name, Object value) {
        for (Method s : dest.getClass().getMethods()) {
            if (!s.getName().equals("set" + name) || s.getParameterCount() != 1 || Modifier.isStatic(s.getModifiers())) {
                continue;
            }
            try {
                Object v = convert(value, s.getParameterTypes()[0]);
                if (v == SKIP) {
                    continue;
                }
                s.setAccessible(true);
                s.invoke(dest, v);
                return;
            } catch (Exception ignored) {
                // try the next overload
            }
        }
    }

    static String cap(String s) {
        return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    private static String getterName(Method m) {
        if (m.getParameterCount() != 0 || Modifier.isStatic(m.getModifiers()) || m.getDeclaringClass() == Object.class) {
            return null;
        }
        String n = m.getName();
        Class<?> r = m.getReturnType();
        if (n.startsWith("get") && n.length() > 3 && r != void.class) {
            return n.substring(3);
        }
        if (n.startsWith("is") && n.length() > 2 && (r == boolean.class || r == Boolean.class)) {
            return n.substring(2);
        }
        return null;
    }

    private static Object convert(Object v, Class<?> t) {
        if (v == null) {
            return t.isPrimitive() ? SKIP : null;
        }
        Class<?> b = box(t);
        if (b.isInstance(v)) {
            return v;
        }
        if (v instanceof Date) {
            long ms = ((Date) v).getTime();
            if (t == Timestamp.class) {
                return new Timestamp(ms);
            }
            if (t == java.sql.Date.class) {
                return new java.sql.Date(ms);
            }
            v = ms;
        }
        if (v instanceof Number) {
            Number n = (Number) v;
            if (b == Long.class) return n.longValue();
            if (b == Integer.class) return n.intValue();
            if (b == Short.class) return n.shortValue();
            if (b == Byte.class) return n.byteValue();
            if (b == Double.class) return n.doubleValue();
            if (b == Float.class) return n.floatValue();
            if (b == Boolean.class) return n.intValue() != 0;
            if (b == BigDecimal.class) return new BigDecimal(n.toString());
            if (b == BigInteger.class) return BigInteger.valueOf(n.longValue());
        }
        return SKIP;
    }

    private static Class<?> box(Class<?> t) {
        if (!t.isPrimitive()) return t;
        if (t == long.class) return Long.class;
        if (t == int.class) return Integer.class;
        if (t == boolean.class) return Boolean.class;
        if (t == double.class) return Double.class;
        if (t == float.class) return Float.class;
        if (t == short.class) return Short.class;
        if (t == byte.class) return Byte.class;
        return Character.class;
    }
}
