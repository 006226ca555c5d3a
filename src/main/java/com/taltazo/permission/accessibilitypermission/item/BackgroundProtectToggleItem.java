package com.taltazo.permission.accessibilitypermission.item;

import com.taltazo.permission.utils.guide.PermissionHelper;

/**
 * Row for "background_protect_permission_lock".
 */
public class BackgroundProtectToggleItem extends AccessibilityItem {
    public BackgroundProtectToggleItem() {
        super("background_protect_permission_lock", "i");
    }

    @Override
    public boolean isEnabled() {
        return PermissionHelper.isBackgroundProtectLockDone();
    }
}
