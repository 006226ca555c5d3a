/*
 * Static helpers that read or write one key in a named private SharedPreferences file obtained
 * from the app context. Getters return the given default when the key is absent. Writes use
 * commit, which saves synchronously on the calling thread, and its result is ignored.
 */
package com.taltazo.permission.prefs;

import android.content.Context;

import com.taltazo.permission.AppContext;

public class SharedPrefs {
    /**
     * A key stored with a different type makes the getter throw ClassCastException.
     */
    public static int getInt(String name,String key,int def){
        return AppContext.getContext().getSharedPreferences(name, Context.MODE_PRIVATE).getInt(key, def);
    }


    public static String getString(String name,String key,String def){
        return AppContext.getContext().getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, def);
    }


    public static boolean getBoolean(String name,String key,boolean def){
        return AppContext.getContext().getSharedPreferences(name,Context.MODE_PRIVATE).getBoolean(key,def);
    }

    public static void putInt(String name,String key,int value){
        AppContext.getContext().getSharedPreferences(name, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }


    public static void putString(String name,String key,String value){
        AppContext.getContext().getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static void putBoolean(String name,String key,boolean value) {
        AppContext.getContext().getSharedPreferences(name,Context.MODE_PRIVATE).edit().putBoolean(key,value).commit();
    }
}
