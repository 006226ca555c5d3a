package com.taltazo.permission.accessibilitypermission.item;

import com.taltazo.permission.utils.guide.PermissionHelper;

/**
 * Row for "autoboot_permission".
 */
public class AutoBootItem extends AccessibilityItem {
    public AutoBootItem() {
        super("autoboot_permission", "a");
    }

    @Override
    public boolean isEnabled() {
        return PermissionHelper.isAutobootDone();
    }
}
