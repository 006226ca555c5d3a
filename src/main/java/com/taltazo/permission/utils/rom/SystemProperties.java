package com.taltazo.permission.utils.rom;

import java.lang.reflect.Method;

/**
 * Reads a system property (android.os.SystemProperties, through reflection); "" when it is not
 * set or cannot be read.
 */
public class SystemProperties {
    public static String get(String key) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
