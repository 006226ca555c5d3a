package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.taltazo.base.util.AppUtils;

import java.io.File;

import app.lib.recommend.install.ApkInstaller;

/**
 * Facts about this app's own package: name, label, channel and version.
 */
public class AppUtil {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The app's label; the lookup itself is {@link AppUtils#getAppName()}.
     */
    public static String getAppName(Context context) {
        return AppUtils.getAppName();
    }

    /**
     * The channel from the manifest meta-data UMENG_CHANNEL, or "" when there is none, so callers
     * can compare it without a null check.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Opens the system installer for the APK at path.
     */
    public static void installApk(Context context, String path) {
        ApkInstaller.install(context, new File(path));
    }
}
