/*
 * Reads and writes single values in one private SharedPreferences file, picking the typed getter
 * or putter from the runtime class of the value passed in. The getter and the setter use the same
 * file name, so a value written by one is read back by the other. Only String, Integer, Boolean,
 * Float and Long are handled.
 */
package com.taltazo.permission.utils.guide;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {

    public static Object getSpValue(Context context, String key, Object defValue) {
        // A null default throws NullPointerException here, because the type comes from the value
        // itself.
        String simpleName = defValue.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences("caller_show_sp_utils_share_date", Context.MODE_PRIVATE);
        if ("String".equals(simpleName)) {
            // If the key holds a different type from the default, the typed getter throws
            // ClassCastException.
            return sp.getString(key, (String) defValue);
        } else if ("Integer".equals(simpleName)) {
            return sp.getInt(key, (Integer) defValue);
        } else if ("Boolean".equals(simpleName)) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if ("Float".equals(simpleName)) {
            return sp.getFloat(key, (Float) defValue);
        } else if ("Long".equals(simpleName)) {
            return sp.getLong(key, (Long) defValue);
        } else {
            // Other types, such as Double, return null without touching the file.
            return null;
        }
    }


    public static void putSpValue(Context context, String key, Object defValue) {
        String simpleName = defValue.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences("caller_show_sp_utils_share_date", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if ("String".equals(simpleName)) {
            editor.putString(key, (String) defValue);
        } else if ("Integer".equals(simpleName)) {
            editor.putInt(key, (Integer) defValue);
        } else if ("Boolean".equals(simpleName)) {
            editor.putBoolean(key, (Boolean) defValue);
        } else if ("Float".equals(simpleName)) {
            editor.putFloat(key, (Float) defValue);
        } else if ("Long".equals(simpleName)) {
            editor.putLong(key, (Long) defValue);
        }
        // commit writes at once and blocks the calling thread; with an unsupported type the editor
        // is empty, so nothing changes.
        editor.commit();
    }
}
