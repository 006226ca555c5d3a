package com.privevia.assemble.permission;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import app.permission.PermissionRequester;

/**
 * Activity forms of {@link PermissionUtil}'s requests.
 */
public class PermissionHelper {

    public static void request(Activity activity, PermissionRequester.PermissionCallback callback, String... permissions) {
        PermissionUtil.request(activity, callback, permissions);
    }

    public static void requestPermissionsWithCallback(Activity activity, PermissionRequester.PermissionCallback callback, String... permissions) {
        PermissionUtil.request(activity, callback, permissions);
    }

    /**
     * Asks for the permissions not yet granted; nobody is told the answer.
     */
    public static void requestPermissions(Activity activity, String... permissions) {
        if (!PermissionUtil.hasPermissions(activity, permissions)) {
            ActivityCompat.requestPermissions(activity, permissions, 1);
        }
    }
}
