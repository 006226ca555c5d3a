package com.taltazo.permission.huawei.guide2;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityNodeInfo;

import com.taltazo.permission.app.ConfigHandler;
import com.taltazo.permission.huawei.NodeHelper;

/**
 * Notification access: turns on the app's listener switch.
 */
class DialNotiPageHandler {
    static void handle(AccessibilityNodeInfo root, AccessibilityService service) {
        NodeHelper.switchOn(root, service, ConfigHandler.getInstance().getAppName(), "dial_noti_permission");
    }
}
