package com.taltazo.permission.huawei.guide2;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityNodeInfo;

import com.taltazo.permission.app.ConfigHandler;
import com.taltazo.permission.huawei.NodeHelper;

/**
 * Default apps: picks the app as the dialer.
 */
class SystemDialingPageHandler {
    static void handle(AccessibilityNodeInfo root, AccessibilityService service) {
        NodeHelper.switchOn(root, service, ConfigHandler.getInstance().getAppName(), "system_dialing_permission");
    }
}
