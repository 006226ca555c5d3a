/*
 * Looks up the running app's display label through the PackageManager, using the context from
 * AppContext; if the package is not found, it logs an empty message and returns an empty string.
 */
package com.taltazo.base.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.util.log.Logger;
import com.taltazo.permission.AppContext;

public class AppUtils {

    public static String getAppName() {

        try {
            final PackageManager pm = AppContext.getContext().getPackageManager();
            ApplicationInfo applicationInfo =
                    pm.getApplicationInfo(AppContext.getContext().getPackageName(), 0);
            return (String) pm.getApplicationLabel(applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {

            Logger.error("AppUtils","");
            return "";
        }

    }
}
