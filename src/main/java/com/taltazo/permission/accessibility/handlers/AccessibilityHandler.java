package com.taltazo.permission.accessibility.handlers;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.taltazo.permission.AccessibilityEventType;
import com.taltazo.permission.accessibility.AccessibilityActions;
import com.taltazo.permission.app.ConfigHandler;
import com.taltazo.permission.samsung.SamsungDeviceInfo;
import com.taltazo.permission.utils.PermissionPrefs;

import java.util.List;

/**
 * Samsung automation: on the settings page opened for the current step, switches on the row of
 * this app (on the write-settings page, its 允许修改系统设置 row), marks the step done and goes back.
 */
public class AccessibilityHandler {
    private AccessibilityHandler() {
    }

    /**
     * Null below Android 4, where settings pages give no node tree to walk.
     */
    public static AccessibilityHandler create(SamsungDeviceInfo deviceInfo, Context context) {
        if (deviceInfo == null || deviceInfo.versionNum < 4) {
            return null;
        }
        return new AccessibilityHandler();
    }

    public void handleEvent(AccessibilityEvent event, AccessibilityService service, AccessibilityEventType type) {
        String key = keyOf(type);
        if (key == null || PermissionPrefs.getBoolean("done_setted_" + key, false)) {
            return;
        }
        if (event.getEventType() != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
                && event.getEventType() != AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED) {
            return;
        }
        AccessibilityNodeInfo root = service.getRootInActiveWindow();
        // The write-settings page shows the app's name as its header; its switch is on this row.
        String rowText = "call_ringtone_permission".equals(key) ? "允许修改系统设置" : ConfigHandler.getInstance().getAppName();
        if (root == null || !AccessibilityActions.containsText(root, rowText)) {
            return;
        }
        if (!isRowChecked(root, rowText)
                && !AccessibilityActions.clickParentByText(root, rowText, 6)
                && !AccessibilityActions.clickByText(root, rowText)) {
            return;
        }
        PermissionPrefs.putBoolean("done_setted_" + key, true);
        service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
    }

    private static boolean isRowChecked(AccessibilityNodeInfo root, String rowText) {
        List<AccessibilityNodeInfo> found = root.findAccessibilityNodeInfosByText(rowText);
        AccessibilityNodeInfo row = found.get(0).getParent();
        if (row == null) {
            return false;
        }
        for (int i = 0; i < row.getChildCount(); i++) {
            AccessibilityNodeInfo child = row.getChild(i);
            if (child != null && child.isCheckable()) {
                return child.isChecked();
            }
        }
        return false;
    }

    private static String keyOf(AccessibilityEventType type) {
        switch (type) {
            case TOAST: return "toast_permission";
            case AUTOBOOT: return "autoboot_permission";
            case DIALNOTI: return "dial_noti_permission";
            case CALLRINGTONE: return "call_ringtone_permission";
            case LOCKSCREENSHOW:
            case SHOWINLOCKSCREEN_PERMISSION: return "show_in_lockscreen_permission";
            case NOTPOWER: return "don_not_optimize_power";
            case BACKGROUNDPROTECT: return "background_protect_permission_lock";
            default: return null;
        }
    }
}
