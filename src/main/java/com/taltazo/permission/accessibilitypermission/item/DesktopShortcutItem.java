package com.taltazo.permission.accessibilitypermission.item;

import com.taltazo.permission.utils.guide.PermissionHelper;

/**
 * Row for "install_short_cut".
 */
public class DesktopShortcutItem extends AccessibilityItem {
    public DesktopShortcutItem() {
        super("install_short_cut", "g");
    }

    @Override
    public boolean isEnabled() {
        return PermissionHelper.isInstallShortCutDone();
    }
}
