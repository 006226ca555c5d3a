package com.taltazo.permission.accessibilitypermission.item;

import com.taltazo.permission.utils.guide.PermissionHelper;

/**
 * Row for "back_show_permission".
 */
public class BackShowItem extends AccessibilityItem {
    public BackShowItem() {
        super("back_show_permission", "j");
    }

    @Override
    public boolean isEnabled() {
        return PermissionHelper.isBackShowDone();
    }
}
