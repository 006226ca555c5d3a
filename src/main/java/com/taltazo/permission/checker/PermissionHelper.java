/*
 * Static permission checks used by the request flow. isGranted reports whether the app holds one
 * runtime permission. It treats any API level below 23 as granted and any RuntimeException during
 * the check as denied. hasPendingPermissions asks the device's guide strategy whether it lists
 * permissions to guide, and returns false early on two device checks.
 */
package com.taltazo.permission.checker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.PermissionChecker;

import com.taltazo.permission.PermissionGuideStrategyFactory;
import com.taltazo.permission.AppContext;
import com.taltazo.permission.rom.RomChecks;
import com.taltazo.permission.utils.DeviceChecks;

import java.util.List;

/**
 * 权限检查工具
 */

public class PermissionHelper {

    /**
     * A RuntimeException from the AndroidX check becomes PERMISSION_DENIED instead of propagating,
     * so isGranted answers false rather than throwing.
     */
    private static int checkPermissionSafely(Context context, String permission)  {
        try {
            return PermissionChecker.checkSelfPermission(context, permission);
        } catch (RuntimeException e) {
            return PermissionChecker.PERMISSION_DENIED;
        }
    }

    /**
     * 判断当前机型的引导策略中是否有需要引导的权限
     *
     * @param context 用于创建引导策略的上下文
     * @return boolean
     */
    public static boolean hasPendingPermissions(Context context) {
        if (DeviceChecks.isGionee()) {
            return false;
        }
        if (RomChecks.isOnePlus()) {
            return false;
        }
        List<String> requiredPermissions = PermissionGuideStrategyFactory.createStrategy(context).getRequiredPermissions();
        // A null list and an empty list both mean there is nothing to guide.
        return !(requiredPermissions == null || requiredPermissions.size() == 0);
    }

    /**
     * 判断是否某个权限已经允许
     *
     * @param permission 检测的权限
     * @return 是否允许
     */
    public static boolean isGranted(String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Uses the shared application context, so no Activity is needed. PermissionChecker can
        // also return a denied-by-app-op value, which fails the equality test below and counts as
        // not granted.
        int permissionResult = checkPermissionSafely(AppContext.getInstance().getContext(), permission);
        return permissionResult == PackageManager.PERMISSION_GRANTED;
    }
}
