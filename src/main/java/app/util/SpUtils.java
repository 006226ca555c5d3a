/*
 * Reads and writes single values in private SharedPreferences files through the application
 * context from AppContext. Callers name the file with tableName on each call, and writes use
 * commit, which saves on the calling thread before returning and whose success result is dropped.
 */
package app.util;

import com.taltazo.permission.AppContext;

import android.content.Context;

public class SpUtils {
    public static void remove(String tableName, String key) {
        AppContext.getContext()
                .getSharedPreferences(tableName, Context.MODE_PRIVATE)
                .edit()
                .remove(key)
                .commit();
    }

    /**
     * Reads return defaultValue when the key is absent; a key stored under a different type throws
     * ClassCastException.
     */
    public static int getInt(String tableName, String key, int defaultValue) {
        return AppContext.getContext()
                .getSharedPreferences(tableName, Context.MODE_PRIVATE)
                .getInt(key, defaultValue);
    }

    public static String getString(String tableName, String key, String defaultValue) {
        return AppContext.getContext()
                .getSharedPreferences(tableName, Context.MODE_PRIVATE)
                .getString(key, defaultValue);
    }

    public static boolean getBoolean(String tableName, String key, boolean defaultValue) {
        return AppContext.getContext()
                .getSharedPreferences(tableName, Context.MODE_PRIVATE)
                .getBoolean(key, defaultValue);
    }

    public static void putInt(String tableName, String key, int value) {
        AppContext.getContext()
                .getSharedPreferences(tableName, Context.MODE_PRIVATE)
                .edit()
                .putInt(key, value)
                .commit();
    }

    /**
     * A null value removes the key, because putString treats null like remove.
     */
    public static void putString(String tableName, String key, String value) {
        AppContext.getContext()
                .getSharedPreferences(tableName, Context.MODE_PRIVATE)
                .edit()
                .putString(key, value)
                .commit();
    }

    public static void putBoolean(String tableName, String key, boolean value) {
        AppContext.getContext()
                .getSharedPreferences(tableName, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(key, value)
                .commit();
    }
}
