package com.taltazo.permission;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.List;

import app.util.log.Logger;
import com.taltazo.permission.utils.DeviceChecks;
import com.taltazo.permission.utils.PermissionUtil;

public class PermissionGuideUtil {
    public static void dumpActiveWindow(AccessibilityService service) {
        AccessibilityNodeInfo nodeInfo = service.getRootInActiveWindow();
        if (nodeInfo == null) {
            return;
        }
        dumpNode(nodeInfo, 0);
    }

    /**
     * Depth-first search that returns the first ListView found. A node with no children returns
     * null before its own class is checked, so a childless ListView is never matched.
     */
    public static AccessibilityNodeInfo findListView(AccessibilityNodeInfo node) {
        if (node == null || node.getChildCount() == 0) {
            return null;
        }

        if (node.getClassName() != null && node.getClassName().equals("android.widget.ListView")) {
            return node;
        }

        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo foundNode = findListView(node.getChild(i));
            if (foundNode != null) {
                return foundNode;
            }
        }
        return null;
    }

    /**
     * If the lookup fails, the fallback message string is returned instead of a version, so
     * callers receive non-null text.
     */
    public static String getMeizuSecVersion(Context context) {
        String version = "Failed to get Meizu sec version";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.meizu.safe", 0);
            version = info.versionName;
        } catch (Exception e) {
            Logger.error("PermissionGuideUtil", "Failed to get Meizu sec version:" + e.toString());
        }
        return version;
    }

    /**
     * Uses the animated-steps activity unless the Meizu security app reports a version starting
     * with "2". The fallback error text does not start with "2", so a failed lookup also selects
     * the animated path.
     */
    public static Intent createMeizuPermissionIntent(Context context) {
        boolean supportAnimStepsPermissionActivity = false;
        if (PermissionUtil.isPackageAvailable("com.meizu.safe")) {
            String secVersion = PermissionGuideUtil.getMeizuSecVersion(context);
            if (secVersion == null || !secVersion.startsWith("2")) {
                supportAnimStepsPermissionActivity = true;
            }
        }
        return AnimStepsPermissionActivity.createIntent(context, supportAnimStepsPermissionActivity);
    }

    public static boolean hasViewId(AccessibilityNodeInfo node, String viewId) {
        List<AccessibilityNodeInfo> list = node.findAccessibilityNodeInfosByViewId(viewId);
        if (list != null && list.size() > 0) {
            Logger.info("PermissionGuideUtil", "page contains id:" + viewId);
            return true;
        } else {
            Logger.info("PermissionGuideUtil", "page not contains id:" + viewId);
            return false;
        }
    }

    /**
     * ZTE counts only when detectVariant() is at least 1. The other checks need just a matching
     * ROM or an installed package.
     */
    public static boolean needsSpecialHandling() {
        return DeviceChecks.isRomV6() || DeviceChecks.isRomV7() ||
               DeviceChecks.isRomV5() || DeviceChecks.isRomV8() ||
               PermissionUtil.isPackageAvailable("com.huawei.systemmanager") ||
               PermissionUtil.anyPackageInstalled(PermissionUtil.colorSafePackages) ||
               PermissionUtil.isPackageAvailable("com.iqoo.secure") ||
               (PermissionUtil.isPackageAvailable("com.zte.heartyservice") && ZtePermissionGuide.detectVariant() >= 1);
    }

    /**
     * An interrupt is swallowed and the thread's interrupt flag is not restored.
     */
    public static void sleepMillis(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // do nothing
        }
    }

    /**
     * Indents three spaces per level and logs every node recursively. Null children are logged as
     * "node=null" and not descended into.
     */
    public static void dumpNode(AccessibilityNodeInfo node, int level) {
        String padding = "";
        for (int i = 0; i < level; i++) {
            padding += "   ";
        }
        String info = padding;
        if (node == null) {
            info += "node=null";
        } else {
            info += "class=" + (node.getClassName() == null ? "null" : node.getClassName());
            info += ",  id=" + (node.getViewIdResourceName() == null ? "null" : node.getViewIdResourceName());
            info += ",  text=" + (node.getText() == null ? "null" : node.getText());
        }

        Logger.info("DumpNode", info);

        if (node == null) {
            return;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            dumpNode(node.getChild(i), level + 1);
        }
    }
}
