package com.taltazo.permission.huawei.guide2;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityNodeInfo;

import com.taltazo.permission.huawei.NodeHelper;

/**
 * App page: turns on the floating window switch.
 */
class ToastPageHandler {
    static void handle(AccessibilityNodeInfo root, AccessibilityService service) {
        NodeHelper.switchOn(root, service, "悬浮窗", "toast_permission");
    }
}
