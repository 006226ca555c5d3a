/*
 * Decides, per device and per permission, whether the app's special permissions (floating toast,
 * notification listener, write settings, autoboot, background protection and others) count as
 * granted. It mostly does this by reading "setted_" and "done_setted_" flags from PermissionPrefs
 * and half-auto flags from PrefsUtils, and it also opens settings screens and guide dialogs.
 * halfAutoSupported is computed once when the class loads and picks the path in most is...Done
 * checks: when it is false, only the half-auto flag counts. The remove... and collect... methods
 * run these checks over caller lists, and the show... dialogs share one static fragment slot.
 */
package com.taltazo.permission.utils.guide;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import app.util.log.Logger;

import com.taltazo.permission.AppContext;
import com.taltazo.permission.app.ConfigHandler;
import com.taltazo.permission.utils.DeviceChecks;
import com.taltazo.permission.utils.PermissionPrefs;
import com.taltazo.permission.utils.PermissionUtil;
import com.taltazo.permission.utils.toast.ToastChecker;
import com.taltazo.permission.vivo.VivoPermissionChecker;
import com.taltazo.permission.widget.PermissionDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PermissionHelper {
    /**
     * Preference key set to true on devices where the live toast check can't be used; once it is
     * true, needsPermission stops asking for the toast permission even while it is not granted.
     */
    public static String floatingWindowSpKey = "key_check_floating_window_permission_is_use_sp_tag";
    public static String accessibilitySpKey = "key_open_accessibility_setting_sp_tag";
    public static String halfAutoActivityTag = "is_open_half_auto_activity_tag";
    /**
     * The only dialog shown by the three show methods; each show dismisses and replaces the
     * previous one, and this static reference keeps the dialog until the next show.
     */
    private static PermissionDialogFragment halfAutoDialog;
    /**
     * Wall-clock start in milliseconds, set by markProgressStartTime; it stays 0 until that is
     * called.
     */
    private static long progressStartTime;
    /**
     * Evaluated once when the class loads, so it reflects ConfigHandler and device state at that
     * moment; later config changes do not update it.
     */
    public static boolean halfAutoSupported = computeHalfAutoSupport();

    /**
     * Checks run top to bottom and the first match decides, so reordering changes the result for a
     * device that matches several checks. The Boolean is unboxed into halfAutoSupported.
     */
    private static Boolean computeHalfAutoSupport() {
        Boolean TRUE = true;
        Boolean FALSE = false;
        // An enabled config turns half-auto off on every device before any model check runs.
        if (ConfigHandler.getInstance().isEnabled()) {
            return FALSE;
        }
        if (DeviceChecks.isMi5sPlusAndroid7() || DeviceChecks.isRedmi3sAndroid6() || DeviceChecks.isRedmiNote4Android6() || DeviceChecks.isRedmiNote5aAndroid7() || DeviceChecks.isMi5Android6()
                || DeviceChecks.isRedmiNote2() || DeviceChecks.isMi4c()) {
            return FALSE;
        }
        if (DeviceChecks.isA33m()) {
            return FALSE;
        }
        if ((DeviceChecks.isRomV8() && android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) || DeviceChecks.isMiNotePro22()) {
            return TRUE;
        }
        if (DeviceChecks.isChe1Android4() || DeviceChecks.isTagAl00Android5() || DeviceChecks.isHuaweiD2Android4() || DeviceChecks.isHuaweiP7Android5()) {
            return FALSE;
        }
        if (DeviceChecks.isMeizuM463cOld()) {
            return TRUE;
        }
        if (DeviceChecks.isMeizuSafeBelowAndroid5()) {
            return FALSE;
        }
        if (DeviceChecks.isOe106Android81()) {
            return TRUE;
        }
        if (DeviceChecks.hasSamsungSmartManager()) {
            if (DeviceChecks.isSamsungAndroid6x() || DeviceChecks.isSamsungAndroid7x()) {
                // Only model SM-C9000 with a build time at or after the fixed cutoff turns it off.
                // Every other device with the smart manager on Android 6 or 7, and any such device
                // on another version, gets true.
                if (!"SM-N9500".equals(Build.MODEL) && "SM-C9000".equals(Build.MODEL) && Build.TIME >= 1504257263000L) {
                    return FALSE;
                }
            }
            return TRUE;
        }
        if (DeviceChecks.isHmNote1sAndroid4()) {
            return FALSE;
        }
        if (DeviceChecks.isRomAndroid4()) {
            return FALSE;
        }
        // When the guide has not been shown, only the secure-app check applies here, and other
        // devices fall through to the later checks.
        if (!ConfigHandler.getInstance().isGuideShown()) {
            if (DeviceChecks.hasIqooSecure()) {
                return FALSE;
            }
        } else {
            if (DeviceChecks.isIqooAboveAndroid6()) {
                if (DeviceChecks.isIqooBelowAndroid6()) {
                    return FALSE;
                }
                return TRUE;
            }
            if (DeviceChecks.isIqooAndroid6()) {
                // Parses the release as dot-separated numbers: "6.0.1" gives x=0 from the second
                // part and y=1 from the third, so the result is true, while "6.0" leaves all three
                // at zero and gives false. A part that fails to parse leaves its value at 0, and a
                // bad second part also stops the third from being read.
                String[] arr = android.os.Build.VERSION.RELEASE.split("\\.");
                int x = 0;
                int y = 0;
                int z = 0;
                if (arr.length >= 2) {
                    try {
                        x = Integer.valueOf(arr[1]);
                    } catch (Exception e) {
                        Logger.printTrace(e);
                    }
                }
                if (arr.length >= 3) {
                    try {
                        x = Integer.valueOf(arr[1]);
                        y = Integer.valueOf(arr[2]);
                    } catch (Exception e) {
                        Logger.printTrace(e);
                    }
                }
                if (arr.length >= 4) {
                    try {
                        z = Integer.valueOf(arr[3]);
                    } catch (Exception e) {
                    }
                }

                if (x > 0) {
                    return TRUE;
                }
                if (y > 0) {
                    return TRUE;
                }
                if (z > 0){
                    return TRUE;
                }
                return FALSE;
            }
        }
        if (DeviceChecks.isOppoA33mAndroid5()) {
            return FALSE;
        }
        if (DeviceChecks.isOppoA33mAndroid5()) {
            return FALSE;
        }
        // Devices matching none of the checks above get the generic support check.
        return PermissionUtil.checkGuideSupported();
    }

    /**
     * Answers whether a permission still needs to be requested. Only toast, dial notification,
     * call ringtone, shortcut and background protection can return true; every other key,
     * including system dialing whether done or not, returns false.
     */
    public static boolean needsPermission(String permission) {
        if ("toast_permission".equals(permission)) {
            if (isToastPermissionDone(AppContext.getContext())) {
                return false;
            }
            // When the toast permission is not granted, it is asked for only while
            // floatingWindowSpKey is unset, because isToastPermissionDone sets that key on devices
            // where the check can't run.
            return !(boolean) PrefsUtils.getSpValue(AppContext.getContext(), floatingWindowSpKey, false);
        }
        if ("dial_noti_permission".equals(permission)) {
            return !isDialNotiDone(AppContext.getContext());
        }
        if ("call_ringtone_permission".equals(permission)) {
            return !isCallRingtoneDone(AppContext.getContext());
        }
        if ("install_short_cut".equals(permission)) {
            return !isInstallShortCutDone();
        }
        if ("background_protect_permission".equals(permission)) {
            return !isBackgroundProtectDone();
        }
        if ("system_dialing_permission".equals(permission) && isSystemDialingDone()) {
            return false;
        }
        return false;
    }

    public static boolean isPreMarshmallow() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }


    /**
     * True only when half-auto is supported and the half-auto activity flag has not yet been
     * stored; the settings openers then launch in a new, cleared task.
     */
    public static boolean needsNewTaskFlag() {
        if (getHalfAutoSupported()) {
            return !isHalfAutoActivityOpened();
        }
        return false;
    }


    /**
     * Reads the flag written by setHalfAutoActivityOpened; an absent value means false.
     */
    private static boolean isHalfAutoActivityOpened() {
        return (Boolean) PrefsUtils.getSpValue(AppContext.getContext(), halfAutoActivityTag, false);
    }

    public static boolean isAccessibilityOpened() {
        return (Boolean) PrefsUtils.getSpValue(AppContext.getContext(), accessibilitySpKey, false);
    }

    public static void openAppDetailsSettings(Context context) {
        Uri uri = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        // NEW_TASK together with CLEAR_TASK starts the settings screen as the root of a fresh task
        // instead of on top of the caller's stack.
        if (needsNewTaskFlag()) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    public static void openWriteSettings(Context context) {
        Intent settingIntent;
        // On the listed devices the vendor permission editor is opened by explicit component with
        // the package name extra, and the method returns before the new-task flags can be applied.
        if (DeviceChecks.isRedmiNote4Android6() || DeviceChecks.isRedmi4aAndroid6() || DeviceChecks.isMiuiPermCenter()) {
            settingIntent = new Intent();
            settingIntent.putExtra("extra_pkgname", context.getPackageName());
            settingIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            context.startActivity(settingIntent);
            return;
        } else {
            // On other devices the standard write-settings screen is scoped to this app with a
            // package: URI.
            settingIntent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
            settingIntent.setData(Uri.parse("package:" + context.getPackageName()));
        }
        if (needsNewTaskFlag()) {
            settingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            settingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(settingIntent);
    }

    public static boolean getHalfAutoSupported() {
        return halfAutoSupported;
    }

    public static void logWaitProgressStayTime() {
        // Whole seconds since markProgressStartTime, truncated, so 2500 ms gives 2. Before any
        // mark the start is 0, so the value is the epoch time in seconds. The result is only
        // logged.
        long progressStayTime = (currentTime() - progressStartTime) / 1000;
        Logger.info("// StatRecorder.record", "record key:key_auto_wait_progress_stay_time time = " + progressStayTime + "s");
    }

    public static void markProgressStartTime() {
        progressStartTime = currentTime();
    }

    /**
     * Logs desc with the two flags joined as "a_b"; for desc toast_permission with true and false
     * it writes "toast_permission:true_false".
     */
    private static void reportCheckResult(String desc, boolean notAutoPermission, boolean permissionChecked) {
        Map<String, String> map = new HashMap<>();
        map.put("key_specific_permission_result", desc);
        boolean automaticallyOpened = notAutoPermission;
        map.put("checkresult", automaticallyOpened + "_" + permissionChecked);
        Logger.error("checkresult", desc + ":" + automaticallyOpened + "_" + permissionChecked);
    }

    public static void setToastPermissionDone() {
        // Read back by isToastSetted, which isToastPermissionDone ORs with the PermissionPrefs
        // flags.
        PrefsUtils.putSpValue(AppContext.getContext(), "setted_toast_permission", true);
    }

    public static void setAccessibilityOpened(boolean isOpened) {
        PrefsUtils.putSpValue(AppContext.getContext(), accessibilitySpKey, isOpened);
    }

    private static boolean isToastSetted() {
        return (boolean) PrefsUtils.getSpValue(AppContext.getContext(), "setted_toast_permission", false);
    }

    /**
     * Once this is true, needsNewTaskFlag returns false, so later settings launches stay in the
     * caller's task.
     */
    public static void setHalfAutoActivityOpened(boolean b) {
        PrefsUtils.putSpValue(AppContext.getContext(), halfAutoActivityTag, b);
    }

    private static long currentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Without half-auto, only the half-auto flag counts. Otherwise a device match decides between
     * returning true, a stored-flag fallback, the vendor float-window check, or a live
     * ToastChecker run.
     */
    public static boolean isToastPermissionDone(Context context) {
        Boolean hasPermission = true;
        if (!halfAutoSupported ) {
            return isHalfAutoDone("toast_permission");
        }

        boolean setted;
        boolean done;
        boolean defaultDone;
        boolean isDone;
        // On this device group the permission counts as granted without any check.
        if (DeviceChecks.isMeizuSafeBelowAndroid5()) {
            return true;
        }
        // Devices where the live check can't be used: mark floatingWindowSpKey, then combine the
        // two PermissionPrefs flags, the half-auto flag and the PrefsUtils flag; any one of them
        // being true gives true.
        if(DeviceChecks.isIqooX20aAndroid7() || DeviceChecks.isMixAndroid8() || DeviceChecks.isY85aAndroid81() || DeviceChecks.isX7Android6() || DeviceChecks.isIqooX9iAndroid7() || DeviceChecks.isRedmiNote4xAndroid7() ||
                DeviceChecks.isOe106Android81()|| PermissionUtil.anyPackageInstalled(PermissionUtil.toastCheckUnSupportPkgNames) || DeviceChecks.isMi5sPlusAndroid8()) {
            PrefsUtils.putSpValue(context, floatingWindowSpKey, true);
            setted = PermissionPrefs.getBoolean("setted_toast_permission", false);
            done = PermissionPrefs.getBoolean("done_setted_toast_permission", false);
            defaultDone = isHalfAutoDone("toast_permission");
            reportCheckResult("toast_permission", setted, done);
            isDone = setted || done || defaultDone || isToastSetted();
            return isDone ? hasPermission : false;
        }
        // Same stored-flag fallback for devices with the secure app on Android 6.
        if((DeviceChecks.hasIqooSecure() && DeviceChecks.isAndroid6())) {
            PrefsUtils.putSpValue(context, floatingWindowSpKey, true);
            setted = PermissionPrefs.getBoolean("setted_toast_permission", false);
            done = PermissionPrefs.getBoolean("done_setted_toast_permission", false);
            defaultDone = isHalfAutoDone("toast_permission");
            reportCheckResult("toast_permission", setted, done);
            isDone = setted || done || defaultDone || isToastSetted();
            return isDone ? hasPermission : false;
        }
        // Same stored-flag fallback for this device group.
        if(DeviceChecks.isRedmiNote2() || DeviceChecks.isMi4c()){
            PrefsUtils.putSpValue(context, floatingWindowSpKey, true);
            setted = PermissionPrefs.getBoolean("setted_toast_permission", false);
            done = PermissionPrefs.getBoolean("done_setted_toast_permission", false);
            defaultDone = isHalfAutoDone("toast_permission");
            reportCheckResult("toast_permission", setted, done);
            isDone = setted || done || defaultDone || isToastSetted();
            return isDone ? hasPermission : false;
        }
        // Other devices with the secure app use the vendor float-window check directly.
        if(DeviceChecks.hasIqooSecure()) {
            return VivoPermissionChecker.checkFloatWindowAllowed(context);
        }
        boolean permissionResult;
        try {
            // Live check; if it throws, the same stored-flag fallback runs, but without the
            // half-auto flag.
            permissionResult = new ToastChecker().check(context);
        } catch (Exception e) {
            PrefsUtils.putSpValue(context, floatingWindowSpKey, true);
            setted = PermissionPrefs.getBoolean("setted_toast_permission", false);
            done = PermissionPrefs.getBoolean("done_setted_toast_permission", false);
            reportCheckResult("toast_permission", setted, done);
            isDone = setted || done || isToastSetted();
            return isDone ? hasPermission : false;
        }
        return permissionResult;
    }


    /**
     * Shortcut install counts as done from the stored flags alone; no live check is made.
     */
    public static boolean isInstallShortCutDone() {
        if (!halfAutoSupported) {
            return isHalfAutoDone("install_short_cut");
        }
        boolean setted = PermissionPrefs.getBoolean("setted_install_short_cut", false);
        boolean done = PermissionPrefs.getBoolean("done_setted_install_short_cut", false);
        reportCheckResult("install_short_cut", setted, done);
        boolean isDone = setted || done;
        return isDone;
    }


    /**
     * When no permission is pending, "isAllPermissionDone" is stored as true; while some are
     * pending, the stored value is returned. A true from an earlier call therefore stays true.
     */
    public static boolean isAllPermissionDone(Context context) {
        if (com.taltazo.permission.checker.PermissionHelper.hasPendingPermissions(context)) {
            return (boolean) PrefsUtils.getSpValue(context, "isAllPermissionDone", false);
        } else {
            PrefsUtils.putSpValue(context, "isAllPermissionDone", true);
            return true;
        }
    }

    /**
     * Drops keys whose half-auto flag is set, except call ringtone, which uses the full
     * isCallRingtoneDone check. Each key equals at most one literal, so it.remove() runs at most
     * once per element; a second remove on the same element would throw IllegalStateException.
     * Null or empty lists are left alone.
     */
    public static void removeGrantedPermissions(List<String> permissionList) {
        if (permissionList != null && permissionList.size() > 0) {
            Iterator<String> it = permissionList.iterator();
            while (it.hasNext()) {
                String key = it.next();
                // 删除获取成功的权限
                if (key.equals("toast_permission") && isHalfAutoDone("toast_permission")) {
                    it.remove();
                }

                if (key.equals("dial_noti_permission") && isHalfAutoDone("dial_noti_permission")) {
                    it.remove();
                }

                if (key.equals("autoboot_permission") && isHalfAutoDone("autoboot_permission")) {
                    it.remove();
                }

                if (key.equals("call_ringtone_permission") && isCallRingtoneDone(AppContext.getContext())) {
                    it.remove();
                }

                if (key.equals("show_in_lockscreen_permission") && isHalfAutoDone("show_in_lockscreen_permission")) {
                    it.remove();
                }

                if (key.equals("allow_noti_permission") && isHalfAutoDone("allow_noti_permission")) {
                    it.remove();
                }
                if (key.equals("back_show_permission") && isHalfAutoDone("back_show_permission")) {
                    it.remove();
                }
                if (key.equals("install_short_cut") && isHalfAutoDone("install_short_cut")) {
                    it.remove();
                }

                if (key.equals("background_protect_permission") && isHalfAutoDone("background_protect_permission")) {
                    it.remove();
                }
                if (key.equals("system_dialing_permission") && isHalfAutoDone("system_dialing_permission")) {
                    it.remove();
                }
                if (key.equals("background_protect_permission_lock") && isHalfAutoDone("background_protect_permission_lock")) {
                    it.remove();
                }
                if (key.equals("call_phone_permission") && isHalfAutoDone("call_phone_permission")) {
                    it.remove();
                }
                if (key.equals("power_optimization") && isHalfAutoDone("power_optimization")) {
                    it.remove();
                }
            }
        }
    }

    public static boolean isBackgroundProtectLockDone() {
        if (!halfAutoSupported) {
            return isHalfAutoDone("background_protect_permission_lock");
        }
        // Here the half-auto flag also counts when half-auto is supported, unlike most of the
        // sibling checks.
        boolean autoLockDone = isHalfAutoDone("background_protect_permission_lock");
        boolean setted = PermissionPrefs.getBoolean("setted_background_protect_permission_lock", false);
        boolean done = PermissionPrefs.getBoolean("done_setted_background_protect_permission_lock", false);
        reportCheckResult("background_protect_permission_lock", setted, done);
        boolean isDone = setted || done || autoLockDone;
        return isDone;
    }

    public static boolean isBackgroundFrozenDone() {
        if (!halfAutoSupported) {
            return isHalfAutoDone("background_frozen_permission");
        }
        boolean setted = PermissionPrefs.getBoolean("setted_background_frozen_permission", false);
        boolean done = PermissionPrefs.getBoolean("done_setted_background_frozen_permission", false);
        reportCheckResult("background_frozen_permission", setted, done);
        boolean isDone = setted || done;
        return isDone;
    }

    public static boolean isCallPhoneDone() {
        if (!halfAutoSupported) {
            return isHalfAutoDone("call_phone_permission");
        }
        boolean setted = PermissionPrefs.getBoolean("setted_call_phone_permission", false);
        boolean done = PermissionPrefs.getBoolean("done_setted_call_phone_permission", false);
        reportCheckResult("call_phone_permission", setted, done);
        boolean isDone = setted || done;
        return isDone;
    }

    /**
     * The result ignores setted_dial_noti_permission, which is only logged. Done means the done
     * flag or the half-auto flag, whose key equals the one isHalfAutoDone("dial_noti_permission")
     * reads; halfAutoSupported is not consulted.
     */
    public static boolean isDialNotiDone(Context context) {
        Logger.info("CallerShowUtils", "checkNotificationSettingPermission pkgName is : " + context.getPackageName());
        Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        boolean defaultVal = PermissionPrefs.getBoolean("setted_dial_noti_permission", false);
        boolean setVal = PermissionPrefs.getBoolean("done_setted_dial_noti_permission", false);
        boolean autoDone = (boolean) PrefsUtils.getSpValue(context.getApplicationContext(), "done_setted_half_autodial_noti_permission", false);
        boolean isDone = setVal || autoDone;
        reportCheckResult("dial_noti_permission", defaultVal, setVal);
        Logger.info("CallerShowUtils", "flat is empty,so return pref value : " + isDone);
        return isDone;
    }


    public static boolean isLockScreenDone() {
        if (!halfAutoSupported) {
            return isHalfAutoDone("show_in_lockscreen_permission");
        }
        boolean setted = PermissionPrefs.getBoolean("setted_show_in_lockscreen_permission", false);
        boolean done = PermissionPrefs.getBoolean("done_setted_show_in_lockscreen_permission", false);
        reportCheckResult("show_in_lockscreen_permission", setted, done);
        boolean isDone = setted || done;
        return isDone;
    }

    public static boolean isAllowNotiPermissionDone() {
        if (!halfAutoSupported) {
            return isHalfAutoDone("allow_noti_permission");
        }
        boolean done = PermissionPrefs.getBoolean("done_setted_allow_noti_permission", false);
        // Only the done flag counts; false is logged in place of a setted flag.
        reportCheckResult("allow_noti_permission", false, done);
        boolean isDone = done;
        return isDone;
    }

    /**
     * On Android 6 and later the system write-settings grant decides first, and earlier versions
     * count as granted. When it is not granted, the half-auto flag and then the done flag are
     * tried; halfAutoSupported is not consulted.
     */
    public static boolean isCallRingtoneDone(Context context) {
        boolean setted = PermissionPrefs.getBoolean("setted_call_ringtone_permission", false);
        boolean isDone = false;
        if (!isPreMarshmallow()) {
            isDone = Settings.System.canWrite(context);
            Logger.error("CallerShowUtils", "checkSysModifyPermission " + isDone);
        } else {
            isDone = true;
        }
        if(!isDone){
            // 系统不做处理的就取设置过的做结果
            isDone = isHalfAutoDone("call_ringtone_permission");
        }
        if (!isDone ) {
            isDone = PermissionPrefs.getBoolean("done_setted_call_ringtone_permission", false);
        }
        reportCheckResult("call_ringtone_permission", setted, isDone);
        isDone = isDone || isHalfAutoDone("call_ringtone_permission");
        return isDone;
    }

    /**
     * Depends on no device or half-auto check, only on the two stored flags.
     */
    public static boolean isSystemDialingDone() {
        boolean setted = PermissionPrefs.getBoolean("setted_system_dialing_permission", false);
        boolean done = PermissionPrefs.getBoolean("done_setted_system_dialing_permission", false);
        reportCheckResult("system_dialing_permission", setted, done);
        boolean isDone = setted || done;
        return isDone;
    }

    public static boolean isBackgroundProtectDone() {
        if (!halfAutoSupported) {
            return isHalfAutoDone("background_protect_permission");
        }
        boolean setted = PermissionPrefs.getBoolean("setted_background_protect_permission", false);
        boolean done = PermissionPrefs.getBoolean("done_setted_background_protect_permission", false);
        boolean isDone = setted || done;
        return isDone;
    }

    public static boolean isBackShowDone() {
        if (!halfAutoSupported) {
            return isHalfAutoDone("back_show_permission");
        }
        boolean setted = PermissionPrefs.getBoolean("setted_back_show_permission", false);
        boolean done = PermissionPrefs.getBoolean("done_setted_back_show_permission", false);
        boolean isDone = setted || done;
        return isDone;
    }

    /**
     * Reads the "don_not_optimize_power" keys; removeCheckedPermissions routes both
     * "don_not_optimize_power" and "power_optimization" here.
     */
    public static boolean isPowerOptimizeDone() {
        if (!halfAutoSupported) {
            return isHalfAutoDone("don_not_optimize_power");
        }
        boolean setted = PermissionPrefs.getBoolean("setted_don_not_optimize_power", false);
        boolean done = PermissionPrefs.getBoolean("done_setted_don_not_optimize_power", false);
        boolean isDone = setted || done;
        return isDone;
    }

    public static boolean isAutobootDone() {
        if (!halfAutoSupported) {
            return isHalfAutoDone("autoboot_permission");
        }
        boolean setted = PermissionPrefs.getBoolean("setted_autoboot_permission", false);
        boolean done = PermissionPrefs.getBoolean("done_setted_autoboot_permission", false);
        Log.e("yyy", done + "  " + setted);
        // On the three Android-version device-manager checks, the same setted and done keys are
        // also read through PrefsUtils, so a flag written there counts too.
        boolean isHuaweia9PmSetted = DeviceChecks.isAndroid9WithHuaweiManager() && (((boolean) PrefsUtils.getSpValue(AppContext.getContext(), "setted_autoboot_permission", false)||(boolean)
                PrefsUtils.getSpValue(AppContext.getContext(), "done_setted_autoboot_permission", false)));
        boolean isHuaweia8PmSetted = DeviceChecks.isAndroid8WithHuaweiManager() && (((boolean) PrefsUtils.getSpValue(AppContext.getContext(), "setted_autoboot_permission", false)||(boolean)
                PrefsUtils.getSpValue(AppContext.getContext(), "done_setted_autoboot_permission", false)));
        boolean isHuaweia6PmSetted = DeviceChecks.isAndroid6WithHuaweiManager() && (((boolean) PrefsUtils.getSpValue(AppContext.getContext(), "setted_autoboot_permission", false)||(boolean)
                PrefsUtils.getSpValue(AppContext.getContext(), "done_setted_autoboot_permission", false)));
        reportCheckResult("autoboot_permission", setted, done);
        boolean isDone = setted || done || isHuaweia9PmSetted || isHuaweia8PmSetted || isHuaweia6PmSetted;
        return isDone;
    }

    /**
     * The key is the prefix plus the permission key with no separator: "toast_permission" reads
     * "done_setted_half_autotoast_permission". An absent value means false.
     */
    public static boolean isHalfAutoDone(String key) {
        return (boolean) PrefsUtils.getSpValue(AppContext.getContext(),
                "done_setted_half_auto" + key,
                false);
    }

    /**
     * Writes the key that isHalfAutoDone reads; nothing in this class sets it back to false.
     */
    public static void setHalfAutoDone(String key) {
        PrefsUtils.putSpValue(AppContext.getContext(), "done_setted_half_auto" + key, true);
    }

    // 取消已授予、不能校验的权限
    public static void removeCheckedPermissions(List<String> permissionList) {
        // Same removal pattern as removeGrantedPermissions, but each key goes through its full
        // is...Done check, which also logs results; keys without a branch stay in the list.
        if (permissionList != null && permissionList.size() > 0) {
            Iterator<String> it = permissionList.iterator();
            while (it.hasNext()) {
                String key = it.next();
                // 删除获取成功的权限
                if (key.equals("toast_permission") && isToastPermissionDone(AppContext.getContext())) {
                    it.remove();
                }

                if (key.equals("dial_noti_permission") && isDialNotiDone(AppContext.getContext())) {
                    it.remove();
                }

                if (key.equals("autoboot_permission") && isAutobootDone()) {
                    it.remove();
                }

                if (key.equals("call_ringtone_permission") && isCallRingtoneDone(AppContext.getContext())) {
                    it.remove();
                }

                if (key.equals("show_in_lockscreen_permission") && isLockScreenDone()) {
                    it.remove();
                }

                if (key.equals("background_protect_permission_lock") && isBackgroundProtectLockDone()) {
                    it.remove();
                }

                if (key.equals("don_not_optimize_power") && isPowerOptimizeDone()) {
                    it.remove();
                }
                if (key.equals("install_short_cut") && isInstallShortCutDone()) {
                    it.remove();
                }

                if (key.equals("allow_noti_permission") && isAllowNotiPermissionDone()) {
                    it.remove();
                }

                if (key.equals("background_protect_permission") && isBackgroundProtectDone()) {
                    it.remove();
                }

                if (key.equals("background_frozen_permission") && isBackgroundFrozenDone()) {
                    it.remove();
                }
                if (key.equals("system_dialing_permission") && isSystemDialingDone()) {
                    it.remove();
                }
                if (key.equals("call_phone_permission") && isCallPhoneDone()) {
                    it.remove();
                }
                if (key.equals("power_optimization") && isPowerOptimizeDone()) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Appends without checking for existing entries, so calling it twice duplicates keys. Autoboot
     * is added only before Android 6 or when a listed package is installed.
     */
    public static void addDefaultPermissions(ArrayList<String> permissionList) {
        permissionList.add("toast_permission");
        permissionList.add("dial_noti_permission");
        if (isPreMarshmallow() || PermissionUtil.anyPackageInstalled(PermissionUtil.colorOsSafePackages)) {
            permissionList.add("autoboot_permission");
        }
        permissionList.add("call_ringtone_permission");
    }

    // 检查必需权限
    public static void collectMissingPermissions(ArrayList<String> permissionList) {
        // A null list is a no-op. Toast, dial notification and call ringtone are added only when
        // their checks fail, while autoboot is added on the version or package condition alone.
        if (permissionList == null) {
            return;
        }
        if (!isToastPermissionDone(AppContext.getContext())) {
            permissionList.add("toast_permission");
        }

        if (!isDialNotiDone(AppContext.getContext())) {
            permissionList.add("dial_noti_permission");
        }
        if (isPreMarshmallow() || PermissionUtil.anyPackageInstalled(PermissionUtil.colorOsSafePackages)) {
            permissionList.add("autoboot_permission");
        }

        if (!isCallRingtoneDone(AppContext.getContext())) {
            permissionList.add("call_ringtone_permission");
        }

        Logger.error("CallerShowUtils", "权限 = " + permissionList.toString());
    }


    /**
     * Any dialog still held is dismissed with state loss allowed and its exceptions swallowed, so
     * a detached fragment doesn't stop the new one. The flag goes in as a Serializable under
     * key_is_use_finish_check_layout.
     */
    public static void showHalfAutoDialog(FragmentManager fragmentManager, boolean isFinishPage, PermissionDialogFragment.DialogListener dialogListener) {
        // 关闭dialog
        if (halfAutoDialog != null) {
            try {
                halfAutoDialog.dismissAllowingStateLoss();
            } catch (Exception e) {

            }
            halfAutoDialog = null;
        }
        halfAutoDialog = new PermissionDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_is_use_finish_check_layout", isFinishPage);
        halfAutoDialog.setArguments(bundle);
        halfAutoDialog.setCancelable(true);
        halfAutoDialog.setListener(dialogListener);
        halfAutoDialog.show(fragmentManager, "halfAutoDailog");
    }

    /**
     * Same replace-then-show sequence as showHalfAutoDialog, passing the title and logo strings.
     */
    public static void showHalfAutoTitleDialog(FragmentManager fragmentManager, String title, String logo, PermissionDialogFragment.DialogListener dialogListener) {
        // 关闭dialog
        if (halfAutoDialog != null) {
            try {
                halfAutoDialog.dismissAllowingStateLoss();
            } catch (Exception e) {

            }
            halfAutoDialog = null;
        }
        halfAutoDialog = new PermissionDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_title_text", title);
        bundle.putString("key_logo_icon", logo);
        halfAutoDialog.setArguments(bundle);
        halfAutoDialog.setCancelable(true);
        halfAutoDialog.setListener(dialogListener);
        halfAutoDialog.show(fragmentManager, "halfAutoDailog");
    }

    /**
     * Same replace-then-show sequence, passing the flag and the four texts as Serializable values.
     */
    public static void showHalfAutoButtonDialog(FragmentManager fragmentManager, boolean isFinishPage, String leftText, String rightText, String titleText, String desText,
                                                PermissionDialogFragment.DialogListener dialogListener) {
        // 关闭dialog
        if (halfAutoDialog != null) {
            try {
                halfAutoDialog.dismissAllowingStateLoss();
            } catch (Exception e) {

            }
            halfAutoDialog = null;
        }
        halfAutoDialog = new PermissionDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_is_use_finish_check_layout", isFinishPage);
        bundle.putSerializable("button_text_left", leftText);
        bundle.putSerializable("button_text_right", rightText);
        bundle.putSerializable("key_title_text", titleText);
        bundle.putSerializable("key_desc_text", desText);
        halfAutoDialog.setArguments(bundle);
        halfAutoDialog.setCancelable(true);
        halfAutoDialog.setListener(dialogListener);
        halfAutoDialog.show(fragmentManager, "halfAutoDailog");
    }


}
