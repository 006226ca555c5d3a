package com.taltazo.permission.huawei.guide2;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityNodeInfo;

import com.taltazo.permission.app.ConfigHandler;
import com.taltazo.permission.huawei.NodeHelper;

/**
 * Startup manager: turns on the app's own auto-start switch.
 */
class AutoBootPageHandler {
    static void handle(AccessibilityNodeInfo root, AccessibilityService service) {
        NodeHelper.switchOn(root, service, ConfigHandler.getInstance().getAppName(), "autoboot_permission");
    }
}
