package com.taltazo.permission;

import android.content.Context;

import com.taltazo.permission.utils.guide.PrefsUtils;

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

    /**
     * The guide reports that every permission is on; the flag the guide screens read is stored.
     */
    public void onAllPermissionsDone() {
        PrefsUtils.putSpValue(context, "isAllPermissionDone", true);
    }

    public static Context getContext(){
        return context;
    }
}
