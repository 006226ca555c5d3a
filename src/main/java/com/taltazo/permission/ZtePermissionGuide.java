/*
 * Supplies the permission-guide strategy for one ROM family by overriding the base completion
 * hooks. Each hook first runs the base behaviour, then starts a system settings activity chosen by
 * explicit package and class name. Any launch failure is logged and swallowed, so the guide
 * continues. The constructor detects a ROM variant once and keeps it in romVariant. That value
 * decides which activity the auto-boot and background-protect hooks open, and whether extras
 * describing this app are attached.
 */
package com.taltazo.permission;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import app.util.log.Logger;
import com.taltazo.permission.app.ConfigHandler;
import com.taltazo.permission.utils.Permission;
import com.taltazo.permission.utils.PermissionUtil;

import java.util.ArrayList;

public class ZtePermissionGuide extends IPermissionGuideStrategy {


    /**
     * Result of detectVariant, fixed at construction: 1 for major version 6, 2 for major version
     * 7, and -1 for any other version or when the version cannot be read.
     */
    private int romVariant;

    public ZtePermissionGuide(Context context) {
        super(context);
        romVariant = detectVariant();
    }

    @Override
    protected void completeWhiteList() {
        super.completeWhiteList();
        // If the target activity is absent, startActivity throws. The catch only logs it, so the
        // base step above still stands.
        try {
            Intent intent = new Intent();
            intent.setClassName("com.zte.heartyservice", "com.zte.heartyservice.setting.ClearAppSettingsActivity");
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.printTrace(e);
        }
    }

    @Override
    protected boolean isCheckEnabled() {
        // Always returns false, with no lookup or state involved.
        return false;
    }

    @Override
    protected void completeAutoBoot() {
        super.completeAutoBoot();
        try {
            Intent mIntent = new Intent();
            // Variant 1 gets the first package and self-start activity. Variants 2 and -1 both
            // fall to the autorun manager in the other package.
            mIntent.setClassName(
                    romVariant == 1 ? "com.zte.smartpower" : "com.zte.heartyservice",
                    romVariant == 1 ?"com.zte.smartpower.SelfStartActivity" : "com.zte.heartyservice.autorun.AppAutoRunManager");
            context.startActivity(mIntent);
        } catch (Exception e) {
            Logger.printTrace(e);
        }
    }

    @Override
    protected void completeBackgroundProtectLock() {
        super.completeBackgroundProtectLock();
        try {
            Intent mIntent = new Intent();
            mIntent.setClassName("com.zte.heartyservice", "com.zte.heartyservice.setting.ClearAppSettingsActivity");
            context.startActivity(mIntent);
        } catch (Exception e) {
            Logger.printTrace(e);
        }
    }

    @Override
    protected void completeBackgroundProtect(boolean getAllPermission) {
        super.completeBackgroundProtect(getAllPermission);
        try {
            Intent mIntent = new Intent();
            // Variant 1 opens PermissionHost. Every other variant, including -1, opens
            // AppPermissonsControlActivity.
            mIntent.setClassName("com.zte.heartyservice",
                    romVariant == 1 ?"com.zte.heartyservice.permission.PermissionHost" : "com.zte.heartyservice.permission.AppPermissonsControlActivity");
            // Only variant 2 gets an AppPermsCtrl bundle. It carries this app's package name under
            // apkname and the configured display name under appname.
            if (romVariant == 2) {
                Bundle appInfo = new Bundle();
                appInfo.putString("apkname", AppContext.getContext().getPackageName());
                appInfo.putString("appname", ConfigHandler.getInstance().getAppName());
                mIntent.putExtra("AppPermsCtrl", appInfo);
            }
            context.startActivity(mIntent);
        } catch (Exception e) {
            Logger.printTrace(e);
        }
    }

    @Override
    public ArrayList<String> getPermissionList() {
        ArrayList<String> items = new ArrayList<String>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return items;
        }
        for (Permission p : ConfigHandler.getInstance().getAllPermissions()) {
            switch (p) {
                case TOAST:
                case CALL_RINGTONE:
                case DIAL_NOTI:
                case AUTO_BOOT:
                case SHORTCUT:
                case BACKGROUND_PROTECT:
                case TRUST_APP:
                    break;
            }
        }
        return items;
    }

    public static int detectVariant() {
        int variant = -1;
        try {
            // Keeps the text before the first dot of the version name and parses it as an int. For
            // example, "7.1.0" gives 7 and then variant 2. A missing, empty or non-numeric version
            // throws into the catch, which leaves -1.
            int major = Integer.valueOf(PermissionUtil.getPackageVersionName("com.zte.heartyservice").split("\\.")[0]);
            if (major == 6) {
                variant = 1;
            } else if (major == 7) {
                variant = 2;
            }
        } catch (Exception ignored) {
        }
        return variant;
    }
}
