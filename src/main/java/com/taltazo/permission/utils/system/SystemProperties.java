package com.taltazo.permission.utils.system;

import java.lang.reflect.Method;

/**
 * Reads a system property through android.os.SystemProperties; an empty string when it is absent
 * or cannot be read.
 */
public class SystemProperties {
    public static String get(String key) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class, String.class);
            Object value = get.invoke(null, key, "");
            return value == null ? "" : (String) value;
        } catch (Exception e) {
            return "";
        }
    }
}
