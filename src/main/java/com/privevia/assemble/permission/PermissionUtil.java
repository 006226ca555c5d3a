package com.privevia.assemble.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.privevia.assemble.base.BaseActivity;

import app.permission.PermissionRequester;

/**
 * Runtime-permission checks, and requests that report through a
 * {@link PermissionRequester.PermissionCallback} exactly once.
 */
public class PermissionUtil {

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Granted permissions report at once. Otherwise a screen of the app asks, and its
     * PermissionRequester reports the user's answer; a context that is no such screen cannot ask,
     * so the callback hears denied.
     */
    public static void request(Context context, PermissionRequester.PermissionCallback callback, String... permissions) {
        if (hasPermissions(context, permissions)) {
            callback.onGranted();
        } else if (context instanceof BaseActivity) {
            ((BaseActivity) context).getPermissionHelper().requestPermissions(callback, permissions);
        } else {
            callback.onDenied();
        }
    }
}
