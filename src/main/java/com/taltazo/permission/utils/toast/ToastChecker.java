package com.taltazo.permission.utils.toast;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

/**
 * Whether the app may show floating windows (the "toast"/悬浮窗 permission). Below Android 6 the
 * app-ops check is read by reflection, which may throw on ROMs that hide it.
 */
public class ToastChecker {
    /** AppOpsManager.OP_SYSTEM_ALERT_WINDOW */
    private static final int OP_SYSTEM_ALERT_WINDOW = 24;

    public boolean check(Context context) throws Exception {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        Method checkOp = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
        Object mode = checkOp.invoke(ops, OP_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(),
                context.getPackageName());
        return ((Integer) mode) == AppOpsManager.MODE_ALLOWED;
    }
}
