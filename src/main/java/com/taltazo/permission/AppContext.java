package com.taltazo.permission;

import android.content.Context;

/**
 * The one holder of the application context: the application sets it once at start, and every
 * reader (this library and the app's own helpers) gets it here.
 */
public class AppContext {
    private static final AppContext INSTANCE = new AppContext();
    private static Context context;

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public static void setContext(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context get(){
        return context;
    }

    public static Context getContext(){
        return context;
    }
}
