package app.util;

import com.taltazo.permission.AppContext;

import android.content.Context;

/**
 * Thin wrappers over SharedPreferences in private mode; each call looks up the named file again
 * through the application context.
 */
public class SpUtils {
    /**
     * commit() writes synchronously and blocks the calling thread until the file is saved; the
     * boolean result is discarded.
     */
    public static void remove2(String tableName, String key) {
        AppContext.getContext()
                .getSharedPreferences(tableName, Context.MODE_PRIVATE)
                .edit()
                .remove(key)
                .commit();
    }

    /**
     * Returns defaultValue when the key is absent; a key stored under another type throws
     * ClassCastException.
     */
    public static int getInt2(String tableName, String key, int defaultValue) {
        int value = AppContext.getContext()
                .getSharedPreferences(tableName, Context.MODE_PRIVATE)
                .getInt(key, defaultValue);
        return value;
    }

    public static String getString2(String tableName, String key, String defaultValue) {
        String value = AppContext.getContext()
                .getSharedPreferences(tableName, Context.MODE_PRIVATE)
                .getString(key, defaultValue);
        return value;
    }

    public static boolean getBoolean2(String tableName, String key, boolean defaultValue) {
        boolean value = AppContext.getContext()
                .getSharedPreferences(tableName, Context.MODE_PRIVATE)
                .getBoolean(key, defaultValue);
        return value;
    }

    /**
     * Every put opens its own editor and commits alone, so setting several keys means several
     * separate disk writes.
     */
    public static void putInt2(String tableName, String key, int value) {
        AppContext.getContext()
                .getSharedPreferences(tableName, Context.MODE_PRIVATE)
                .edit()
                .putInt(key, value)
                .commit();
    }

    public static void putString2(String tableName, String key, String value) {
        AppContext.getContext()
                .getSharedPreferences(tableName, Context.MODE_PRIVATE)
                .edit()
                .putString(key, value)
                .commit();
    }

    public static void putBoolean2(String tableName, String key, boolean value) {
        AppContext.getContext()
                .getSharedPreferences(tableName, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(key, value)
                .commit();
    }
}
