/*
 * Stand-in for the Umeng common SDK's start-up (UMConfigure), which no registry serves. It keeps
 * the app key and channel it is started with and the application it runs in; nothing is sent.
 */
package com.umeng.commonsdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    static boolean logEnabled;
    private static Application application;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        application = (Application) context.getApplicationContext();
        log("init appKey=" + appKey + " channel=" + channel + " deviceType=" + deviceType);
    }

    /** Part of the stand-in: the application init was given, for page collection. */
    public static Application getApplication() {
        return application;
    }

    public static void log(String message) {
        if (logEnabled) {
            Log.i("UMConfigure", message);
        }
    }
}
