package com.taltazo.permission.huawei.guide2;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityNodeInfo;

import com.taltazo.permission.huawei.NodeHelper;

/**
 * Write settings page of the app: turns on "modify system settings".
 */
class CallRingtonePageHandler {
    static void handle(AccessibilityNodeInfo root, AccessibilityService service) {
        NodeHelper.switchOn(root, service, "允许修改系统设置", "call_ringtone_permission");
    }
}
