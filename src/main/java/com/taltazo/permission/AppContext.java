package com.taltazo.permission;

import android.content.Context;

/**
 * No code here assigns the context, so getContext() returns whatever has been set elsewhere, or
 * null.
 */
public class AppContext {
    private static Context context;

    public static Context getContext(){
        return context;
    }
}
