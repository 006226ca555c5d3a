package com.taltazo.permission.accessibilitypermission.item;

import com.taltazo.permission.utils.guide.PermissionHelper;

/**
 * Row for "don_not_optimize_power".
 */
public class BatterySaverItem extends AccessibilityItem {
    public BatterySaverItem() {
        super("don_not_optimize_power", "f");
    }

    @Override
    public boolean isEnabled() {
        return PermissionHelper.isPowerOptimizeDone();
    }
}
