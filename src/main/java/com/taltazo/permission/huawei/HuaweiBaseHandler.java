package com.taltazo.permission.huawei;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.view.accessibility.AccessibilityEvent;

import com.taltazo.permission.AccessibilityEventType;

/**
 * Does the clicks on a Huawei settings page for the step in progress.
 */
public abstract class HuaweiBaseHandler {
    protected Context context;

    public HuaweiBaseHandler(Context context) {
        this.context = context;
    }

    public abstract void handleEvent(AccessibilityEvent event, AccessibilityService service, AccessibilityEventType permissionName);
}
