/*
 * Answers package-presence and intent-resolution questions through the application's
 * PackageManager, then combines them with DeviceChecks and vendor guide classes to decide whether
 * the permission guide and background protection are supported. isPackageAvailable is the shared
 * entry point: it answers from installedPackagesCache when that set is non-empty and cacheDisabled
 * is false, and otherwise asks PackageManager. isGuideSupported keeps the checkGuideSupported
 * result in a static field, while checkGuideSupported itself recomputes on every call. The string
 * constants name settings activities, actions and packages for callers.
 */
package com.taltazo.permission.utils;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;

import app.util.log.Logger;
import com.taltazo.permission.AppContext;
import com.taltazo.permission.huawei.HuaweiPermissionGuide;
import com.taltazo.permission.meizu.MeizuPermissionGuide;
import com.taltazo.permission.oneplus.OnePlusStrategyGenerator;
import com.taltazo.permission.oppo.OppoColorOSPermissionGuideStrategy;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class PermissionUtil {

    /**
     * null means not yet computed; isGuideSupported fills it on the first call.
     */
    private static Boolean hasGuide = null;
    public static final String[] oppoSafePackages = {"com.oppo.safe"};
    public static final String[] colorSafePackages = {"com.color.safecenter"};
    public static final String[] colorOsSafePackages = {"com.coloros.safecenter"};

    public static String highPowerSettingsActivity = "com.android.settings.Settings$HighPowerApplicationsActivity";
    public static String overlaySettingsActivity = "com.android.settings.Settings$AppDrawOverlaySettingsActivity";
    public static String samsungSmartManager = "com.samsung.android.sm";
    public static String samsungSmartManagerCn = "com.samsung.android.sm_cn";
    public static String samsungDashboardActivity = "com.samsung.android.sm.ui.cstyleboard.SmartManagerDashBoardActivity";
    public static String packageScheme = "package";
    public static String appDetailsSettingsAction = "android.settings.APPLICATION_DETAILS_SETTINGS";
    public static String samsungAppDashboardActivity = "com.samsung.android.sm.app.dashboard.SmartManagerDashBoardActivity";
    public static String notificationListSettingsActivity = "com.android.settings.Settings$BlockNotificationListActivity";
    public static String settingsPackage = "com.android.settings";
    public static String securitySettingsActivity = "com.android.settings.Settings$SecuritySettingsActivity";
    /**
     * Any single entry being available is enough for hasSamsungSmartManager and the Samsung
     * version checks in DeviceChecks.
     */
    public static final String[] samsungMemoryPackages = {
            "com.samsung.memorymanager",
            "com.samsung.android.sm",
            "com.samsung.android.svoice",
            "com.samsung.networkui",
            "com.samsung.android.contacts",
            "com.samsung.android.SettingsReceiver",
            "com.samsung.android.sm_cn"
    };
    public static final String[] zteSafePackages = {"com.zte.heartyservice", "com.zte.smartpower"};
    /**
     * Security apps whose floating-window state cannot be read, so stored flags stand in for it.
     */
    public static final String[] toastCheckUnSupportPkgNames = {"com.zte.heartyservice", "com.zte.smartpower"};

    /**
     * When true, isPackageAvailable ignores the cache and always asks PackageManager.
     */
    private static boolean cacheDisabled = false;
    /**
     * Consulted only while non-empty; an empty set sends every lookup to PackageManager.
     */
    private static HashSet<String> installedPackagesCache = new HashSet<>();

    /**
     * 判断某个package是否已经安装
     *
     * @param packageName 包名
     */
    public static boolean isPackageInstalled(String packageName) {
        try {
            // The returned info is discarded; NameNotFoundException for an absent package or any
            // RuntimeException counts as not installed.
            AppContext.getInstance().getContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException ignored) {
        }
        return false;
    }

    public static String getPackageVersionName(String packageName) {
        String versionName = "";
        PackageManager pm = AppContext.getInstance().getContext().getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            // Any failure is logged and yields an empty string, so callers get an empty string
            // rather than an exception.
            Logger.printTrace(e);
            versionName = "";
        }
        return versionName;
    }

    /**
     * 是否支持权限漫游
     */
    public static boolean isGuideSupported() {
        // Later calls return the stored value even if installed packages have changed since.
        if (null == hasGuide) hasGuide = checkGuideSupported();
        return hasGuide;
    }

    /**
     * 判断是否支持权限漫游
     */
    public static boolean checkGuideSupported() {
        // Samsung 6.x/7.x other than SM-N9500: only SM-C9000 builds from this time on are excluded
        if (DeviceChecks.isSamsungAndroid6x() || DeviceChecks.isSamsungAndroid7x()) {
            String model = Build.MODEL;
            // The model compared here skips the early return and goes on to the generic checks
            // below; any other model on these releases returns on the next line.
            if (!"SM-N9500".equals(model)) {
                return !"SM-C9000".equals(model) || Build.TIME < 1504257263000L;
            }
        }
        Intent generalIntent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        // When no activity resolves the accessibility settings action, this returns false before
        // any vendor branch runs.
        if(!PermissionUtil.canHandleIntent(generalIntent))  {
            return false;
        }
        // Any of three package families counts; once true, the method returns inside this block
        // and never reaches the branches below.
        boolean isOppo = anyPackageInstalled(colorOsSafePackages) || anyPackageInstalled(colorSafePackages) || anyPackageInstalled(oppoSafePackages);
        if (isOppo) {
            if(OppoColorOSPermissionGuideStrategy.isGuideSupported()){
                return true;
            }else {
                // the last "_" part of the build display id is a version number
                try {
                    String display = Build.DISPLAY;
                    Logger.info("PackageUtil", "display=" + display);
                    String[] dispalyArray = display.split("_");
                    // With no underscore in the display string, the whole string is taken and
                    // parsed as is.
                    String version = dispalyArray[dispalyArray.length - 1];
                     // Traced values: 170550 falls in the first range and returns false, 170800
                     // exceeds the upper bound and returns false, and 170400 or 170650 pass both
                     // tests and reach return true.
                     if((Integer.parseInt(version)>=170500&&Integer.parseInt(version)<170603)){
                        return false;
                     }else if(Integer.parseInt(version)>170705){
                        return false;
                     }
                } catch (Exception e) {
                    Logger.error("PackageUtil", "" + e);
                }
                // A non-numeric segment throws NumberFormatException, which is logged and then
                // counts as supported here.
                return true;
            }

        }
        if (isPackageAvailable("com.huawei.systemmanager")) {
            // 漫游需要无障碍服务与无障碍intent
            if( Build.VERSION.SDK_INT <  Build.VERSION_CODES.KITKAT)  {
                return false;
            }
            // A new guide object is built with the application context each time this branch runs.
            if (!new HuaweiPermissionGuide(AppContext.getInstance().getContext()).isGuideAvailable()) {
                return false;
            }
            // Only English in any country, or Chinese with country CN, passes; zh-TW or fr-FR
            // return false.
            return Locale.getDefault().getLanguage().equals("en") || (Locale.getDefault().getLanguage().equals("zh") && Locale.getDefault().getCountry().equals("CN"));

        } else if (DeviceChecks.isRomV6() || DeviceChecks.isRomV7()) {
            return false;
        } else if (DeviceChecks.isRomV8()) {
            // Builds at or after this timestamp are rejected before the incremental string is
            // looked at.
            if (Build.TIME >= 1503128052000L) return false;
            String rom = Build.VERSION.INCREMENTAL;
            if (rom.startsWith("V8.2")) return false;
            return Locale.getDefault().getLanguage().equals("en") || (Locale.getDefault().getLanguage().equals("zh") && Locale.getDefault().getCountry().equals("CN"));
        } else if (DeviceChecks.isRomV9() || DeviceChecks.isRomV10()) {
            return true;
        } else if (isPackageAvailable("com.meizu.safe")) {
            return MeizuPermissionGuide.isSecVersionSupported();
        } else if (OnePlusStrategyGenerator.isOnePlusA6000()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isAccessibilitySupported() {
        return canHandleIntent(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
    }

    public static boolean canHandleIntent(Intent intent) {
        try {
            // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which
            // startActivity requires for an implicit intent.
            List<ResolveInfo> resolveInfos = AppContext.getInstance().getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfos.size() > 0) {
                return true;
            }
        } catch (Exception e) {
        }
        // Any exception from the query is swallowed and reported as false.
        return false;
    }

    public static boolean isPackageAvailable(String packageName) {
        // A non-empty cache is final: a package missing from it is reported absent without a live
        // lookup.
        if (!cacheDisabled && installedPackagesCache.size() > 0) {
            return installedPackagesCache.contains(packageName);
        } else {
            return isPackageInstalled(packageName);
        }
    }

    public static boolean anyPackageInstalled(String[] packages) {
        // A null or empty array counts as nothing installed.
        if (packages == null || packages.length == 0) {
            return false;
        }
        for (String packageName : packages) {
            if (isPackageAvailable(packageName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isBackgroundProtectSupported() {
        // Any one excluded check turns support off; adding an exclusion means adding another
        // negated term.
        return !DeviceChecks.isRomV6() && !DeviceChecks.isRomV7() && !DeviceChecks.isRomV10()
                && !DeviceChecks.isMi4cAndroid7() && !DeviceChecks.isRedmiNote4xAndroid7()
                && !DeviceChecks.isRedmiNote5Android81()
                && !DeviceChecks.isRedmi5PlusAndroid7()
                && !DeviceChecks.isSamsungAndroid5x() && !DeviceChecks.isR11stAndroid7() && !DeviceChecks.isAlpAl00Android9();
    }
}
