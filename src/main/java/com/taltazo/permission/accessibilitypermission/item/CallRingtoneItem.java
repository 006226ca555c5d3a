package com.taltazo.permission.accessibilitypermission.item;

import com.taltazo.permission.AppContext;
import com.taltazo.permission.utils.guide.PermissionHelper;

/**
 * Row for "call_ringtone_permission".
 */
public class CallRingtoneItem extends AccessibilityItem {
    public CallRingtoneItem() {
        super("call_ringtone_permission", "h");
    }

    @Override
    public boolean isEnabled() {
        return PermissionHelper.isCallRingtoneDone(AppContext.getContext());
    }
}
