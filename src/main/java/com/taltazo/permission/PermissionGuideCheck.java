package com.taltazo.permission;

import android.content.Context;

/**
 * Creates a full strategy just to test its type. A guide counts as supported unless the result is
 * null or the generic fallback.
 */
@Deprecated
public class PermissionGuideCheck {
    public static boolean isGuideSupported(Context context) {
        IPermissionGuideStrategy strategy = PermissionGuideStrategyFactory.createStrategy(context);
        boolean notSupported = strategy == null || strategy instanceof GenericPermissionGuideStrategy;
        return !notSupported;
    }
}
