package com.taltazo.permission.huawei.guide2;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityNodeInfo;

import com.taltazo.permission.app.ConfigHandler;
import com.taltazo.permission.huawei.NodeHelper;

/**
 * Any other page: turns on the app's row.
 */
class DefaultPageHandler {
    static void handle(AccessibilityNodeInfo root, AccessibilityService service) {
        NodeHelper.switchOn(root, service, ConfigHandler.getInstance().getAppName(), "default_permission");
    }
}
