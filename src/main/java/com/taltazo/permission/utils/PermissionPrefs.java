/*
 * Static wrapper that sends every boolean, int and string read and write to the one SharedPrefs
 * store named sp_permission_default, so permission state lives under a single name.
 */
package com.taltazo.permission.utils;

import com.taltazo.permission.prefs.SharedPrefs;

public class PermissionPrefs {

    /**
     * Key and default are handed straight to SharedPrefs, and the same holds for each getter
     * below.
     */
    public static boolean getBoolean(String key, boolean def) {
        return SharedPrefs.getBoolean("sp_permission_default", key, def);
    }

    public static int getInt(String key, int defValue) {
        return SharedPrefs.getInt("sp_permission_default", key, defValue);
    }

    public static String getString(String key, String defValue) {
        return SharedPrefs.getString("sp_permission_default", key, defValue);
    }

    public static void putInt(String key, int value) {
        SharedPrefs.putInt("sp_permission_default", key, value);
    }

    public static void putString(String key, String value) {
        SharedPrefs.putString("sp_permission_default", key, value);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPrefs.putBoolean("sp_permission_default", key, value);
    }


}
