package com.taltazo.permission.huawei.guide2;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityNodeInfo;

import com.taltazo.permission.app.ConfigHandler;
import com.taltazo.permission.huawei.NodeHelper;

/**
 * Protected apps: turns on the app's switch so it keeps running after the screen locks.
 */
class BackgroundProtectPageHandler {
    static void handle(AccessibilityNodeInfo root, AccessibilityService service) {
        NodeHelper.switchOn(root, service, ConfigHandler.getInstance().getAppName(), "background_protect_permission_lock");
    }
}
