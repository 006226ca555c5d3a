package com.taltazo.permission.utils.toast;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

/**
 * Checks the floating window ("悬浮窗") permission of this app. Below Android 6 it asks AppOps
 * through reflection, which throws where the ROM lacks the call; callers fall back to their flags.
 */
public class ToastChecker {
    private static final int OP_SYSTEM_ALERT_WINDOW = 24;

    public boolean check(Context context) throws Exception {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        Method checkOp = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
        Object mode = checkOp.invoke(ops, OP_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(), context.getPackageName());
        return (Integer) mode == AppOpsManager.MODE_ALLOWED;
    }
}
