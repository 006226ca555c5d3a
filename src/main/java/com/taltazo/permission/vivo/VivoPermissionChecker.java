/*
 * Static checks that ask vivo system content providers whether the running package holds a special
 * permission. Most checks query one provider URI filtered by this package name, read the first
 * matching row and count a state column value of 0 as granted. A missing row or column or a caught
 * exception gives false, with two fallbacks: checkBgStartUpPermission tries the iqoo secure forbid
 * list on exception, and checkFloatWindowAllowed defers to the permission-manager float window
 * table when its own provider yields no row. Notification listener access comes from secure
 * settings, and isAllowedBySystem delegates to PermissionHelper.
 */
package com.taltazo.permission.vivo;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import app.util.log.Logger;
import com.taltazo.permission.utils.guide.PermissionHelper;

/**
 * 检测权限
 */
public class VivoPermissionChecker {

    /**
     * Reads currentmode from this package's row in the permission-manager float_window_apps table;
     * 0 means allowed, any other value or no row means not.
     */
    private static boolean checkFloatWindowPermission(Context context) {
        try {
            final String packageName = context.getPackageName();
            Uri uri = Uri
                    .parse("content://com.vivo.permissionmanager.provider.permission/float_window_apps");
            String selection = "pkgname = ?";
            String[] selectionArgs = new String[] { packageName };
            Cursor cursor = context.getContentResolver().query(uri, null,
                    selection, selectionArgs, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int currentmode = cursor.getInt(cursor
                            .getColumnIndex("currentmode"));
                    cursor.close();
                    return currentmode == 0;
                } else {
                    cursor.close();
                    return false;
                }
            }
        } catch (final Exception e) {
            return false;
        }
        // Reached when the provider returns a null cursor.
        return false;
    }

    /**
     * Reads currentstate from this package's row in bg_start_up_apps; 0 means background start-up
     * is allowed, and any other value, a missing column or no row means not.
     */
    public static boolean checkBgStartUpPermission(Context context) {
        try {
            String pkgName = context.getPackageName();
            Uri uri = Uri
                    .parse("content://com.vivo.permissionmanager.provider.permission/bg_start_up_apps");
            String selection = "pkgname = ?";
            String[] selectionArgs = new String[] { pkgName };
            Cursor cursor = context.getContentResolver().query(uri, null,
                    selection, selectionArgs, null);
            if(cursor != null) {
                if (cursor.moveToFirst()) {
                    int col = cursor.getColumnIndex("currentstate");
                    if(col == -1) {
                        return false;
                    }
                    boolean result = false;
                    int currentState = cursor.getInt(col);
                    if (currentState != 0) {
                        result = false;
                    }else{
                        result = true;
                    }
                    cursor.close();
                    return result;
                } else {
                    cursor.close();
                    return false;
                }
            }
        } catch (Exception e) {
            // Any exception here is answered by the iqoo secure forbid list instead of a plain
            // false.
            return checkForbidBgStartPermission(context);
        }
        return false;
    }

    /**
     * Same lookup against the iqoo secure forbidbgstartappslist table: true just for a row with
     * currentstate 0, false for a null cursor, missing row or column, or any exception.
     */
    public static boolean checkForbidBgStartPermission(Context context){
        try {
            String pkgName = context.getPackageName();
            Uri uri = Uri
                    .parse("content://com.iqoo.secure.provider.secureprovider/forbidbgstartappslist");
            String selection = "pkgname = ?";
            String[] selectionArgs = new String[] { pkgName };
            Cursor cursor = context.getContentResolver().query(uri, null,
                    selection, selectionArgs, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int col = cursor.getColumnIndex("currentstate");
                    if(col == -1) {
                        return false;
                    }
                    boolean result = false;
                    int currentState = cursor.getInt(col);
                    if (currentState != 0) {
                        result = false;
                    }else{
                        result = true;
                    }
                    cursor.close();
                    return result;
                } else {
                    cursor.close();
                    return false;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Checks this package in start_bg_activity the same way, with currentstate 0 meaning permitted
     * and exceptions giving false.
     */
    public static boolean checkStartBgActivityPermission(Context context){
        try {
            final String pkgName = context.getPackageName();
            Uri uri = Uri
                    .parse("content://com.vivo.permissionmanager.provider.permission/start_bg_activity");
            String selection = "pkgname = ?";
            String[] selectionArgs = new String[] { pkgName };
            Cursor cursor = context.getContentResolver().query(uri, null,
                    selection, selectionArgs, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int col = cursor.getColumnIndex("currentstate");
                    if(col == -1) {
                        return false;
                    }
                    boolean result = false;
                    int currentState = cursor.getInt(col);
                    if (currentState != 0) {
                        result = false;
                    }else{
                        result = true;
                    }
                    cursor.close();
                    return result;
                } else {
                    cursor.close();
                    return false;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 判断vivo中悬浮窗的权限
     */
    public static boolean checkFloatWindowAllowed(Context context) {
        // A null context is rejected with an exception instead of being caught below as a plain
        // false.
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        try {
            final String pkgName = context.getPackageName();
            Uri uri = Uri
                    .parse("content://com.iqoo.secure.provider.secureprovider/allowfloatwindowapp");
            String selection = "pkgname = ?";
            String[] selectionArgs = new String[] { pkgName };
            Cursor cursor = context.getContentResolver().query(uri, null,
                    selection, selectionArgs, null);
            if (cursor != null) {
                cursor.getColumnNames();
                if (cursor.moveToFirst()) {
                    // When column currentlmode is absent the method returns false without trying
                    // the fallback check.
                    int col = cursor.getColumnIndex("currentlmode");
                    if (col == -1) {
                        return false;
                    }
                    int currentState = cursor.getInt(col);
                    boolean result = currentState == 0;
                    cursor.close();
                    return result;
                } else {
                    cursor.close();
                    // No row for this package in the iqoo table defers to the permission-manager
                    // float_window_apps check.
                    return checkFloatWindowPermission(context);
                }

            } else {
                // A null cursor also defers to that check.
                return checkFloatWindowPermission(context);
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads control_locked_screen_action; the result starts true and is cleared for any non-zero
     * currentstate, so only 0 counts as allowed.
     */
    public static boolean checkLockedScreenAction(Context context) {
        try {
            final String pkgName = context.getPackageName();
            Uri uri = Uri
                    .parse("content://com.vivo.permissionmanager.provider.permission/control_locked_screen_action");
            String selection = "pkgname = ?";
            String[] selectionArgs = new String[] { pkgName };
            Cursor cursor = context.getContentResolver().query(uri, null,
                    selection, selectionArgs, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int col = cursor.getColumnIndex("currentstate");
                    if (col == -1) {
                        return false;
                    }
                    boolean result = true;
                    int currentState = cursor.getInt(col);
                    if (currentState != 0) {
                        result = false;
                    }
                    cursor.close();
                    return result;
                } else {
                    cursor.close();
                    return false;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * No provider is queried here; the answer comes from PermissionHelper.isCallRingtoneDone.
     */
    public static boolean isAllowedBySystem(Context context){
        return PermissionHelper.isCallRingtoneDone(context);
    }

    /**
     * 通知使用权
     * @param context
     * @return true 已开启权限
     *         false 未开启权限
     */
    public static boolean isNotificationListenerEnabled(Context context){
        // enabled_notification_listeners holds the enabled listener components; a substring match
        // on the package name counts as enabled, and a null setting means none are enabled.
        try {
            String settingsValue = Settings.Secure.getString(context.getContentResolver(),
                    "enabled_notification_listeners");
            String pkgName = context.getPackageName();
            return settingsValue != null && settingsValue.contains(pkgName);

        }catch (Exception e){
            return false;
        }
    }

    /**
     * Walks the bbk launcher favorites table and returns true when the first row whose intent
     * string contains this package name has shortcutPermission 16; no matching row gives false.
     */
    public static boolean hasLauncherShortcut(Context context) {
        String packageName = context.getPackageName();
        Uri uri = Uri.parse("content://com.bbk.launcher2.settings/favorites");
        // The query sits outside the try, so an exception from it reaches the caller rather than
        // becoming false.
        Cursor c = context.getContentResolver().query(uri, null,
                null, null, null);
        try {
            if (c == null) {
                return false;
            }
            // On an empty cursor moveToFirst leaves it after the last row, so the loop body never
            // runs and the method returns false.
            c.moveToFirst();
            while (!c.isAfterLast()) {
                int intentIndex = c.getColumnIndex("intent");
                // 快捷方式状态
                int permissionIndex = c.getInt(c.getColumnIndex("shortcutPermission"));
                String intentStr = c.getString(intentIndex);
                Logger.info("shortcutPermission", "currentStatus=" + permissionIndex + " intent=" + intentStr);
                if (!TextUtils.isEmpty(intentStr) && intentStr.contains(packageName)) {
                    // Only the first matching row decides; rows after it are not examined.
                    return permissionIndex == 16;
                } else {
                    c.moveToNext();
                }
            }
        } catch (Exception e) {
            Logger.info("TEST","e: "+e.getMessage());
            return false;
        } finally {
            // Closes the cursor on every exit, including the early returns inside the loop and the
            // catch.
            if (c != null) {
                c.close();
            }
        }
        return false;
    }

}
