package com.taltazo.permission.oppo;

import android.content.Context;
import android.content.Intent;

import com.taltazo.permission.GuideImages;
import com.taltazo.permission.ResIds;
import com.taltazo.permission.utils.PermissionUtil;
import com.taltazo.permission.utils.StringUtils;

/**
 * Guide for ColorOS (com.coloros.safecenter): start-up manager, floating window list and background freezing, with the ColorOS pictures.
 */
public class OppoColorOSPermissionGuideStrategy extends OppoPermissionGuideStrategy {
    private static final String SAFE = "com.coloros.safecenter";

    public OppoColorOSPermissionGuideStrategy(Context context, boolean silent) {
        super(context, silent, SAFE, ".startupapp.StartupAppListActivity", ".sysfloatwindow.FloatWindowListActivity",
                GuideImages.oppoColorsAutoBootPermission, GuideImages.oppoBackgroundProtectionPermission);
    }

    /**
     * The guide is supported where the safe centre's start-up manager page opens.
     */
    public static boolean isGuideSupported() {
        Intent intent = new Intent();
        intent.setClassName(SAFE, SAFE + ".startupapp.StartupAppListActivity");
        return PermissionUtil.canHandleIntent(intent);
    }

    @Override
    protected void completeAllowNotification() {
        super.completeAllowNotification();
        openPage(appDetails(), null, "allow_noti_permission",
                new String[]{StringUtils.getFormattedAppString(ResIds.romHintAllowNoti)},
                new int[]{GuideImages.oppoColorsOpenNotification});
    }
}
