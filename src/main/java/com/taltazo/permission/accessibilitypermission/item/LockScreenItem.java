package com.taltazo.permission.accessibilitypermission.item;

import com.taltazo.permission.utils.guide.PermissionHelper;

/**
 * Row for "show_in_lockscreen_permission".
 */
public class LockScreenItem extends AccessibilityItem {
    public LockScreenItem() {
        super("show_in_lockscreen_permission", "k");
    }

    @Override
    public boolean isEnabled() {
        return PermissionHelper.isLockScreenDone();
    }
}
