package com.taltazo.permission.accessibilitypermission.item;

import com.taltazo.permission.AppContext;
import com.taltazo.permission.utils.guide.PermissionHelper;

/**
 * Row for "dial_noti_permission".
 */
public class DialNotificationItem extends AccessibilityItem {
    public DialNotificationItem() {
        super("dial_noti_permission", "e");
    }

    @Override
    public boolean isEnabled() {
        return PermissionHelper.isDialNotiDone(AppContext.getContext());
    }
}
