package com.taltazo.permission.huawei.guide2;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityNodeInfo;

import com.taltazo.permission.huawei.NodeHelper;

/**
 * Shortcut permission: turns on creating desktop shortcuts; Android 9 names the row differently.
 */
class ShortcutPageHandler {
    static void handle(AccessibilityNodeInfo root, AccessibilityService service) {
        NodeHelper.switchOn(root, service, "创建桌面快捷方式", "install_short_cut");
    }

    static void handleAndroid9(AccessibilityNodeInfo root, AccessibilityService service) {
        NodeHelper.switchOn(root, service, "桌面快捷方式", "install_short_cut");
    }
}
