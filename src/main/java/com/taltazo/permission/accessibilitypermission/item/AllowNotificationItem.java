package com.taltazo.permission.accessibilitypermission.item;

import com.taltazo.permission.utils.guide.PermissionHelper;

/**
 * Row for "allow_noti_permission".
 */
public class AllowNotificationItem extends AccessibilityItem {
    public AllowNotificationItem() {
        super("allow_noti_permission", "b");
    }

    @Override
    public boolean isEnabled() {
        return PermissionHelper.isAllowNotiPermissionDone();
    }
}
