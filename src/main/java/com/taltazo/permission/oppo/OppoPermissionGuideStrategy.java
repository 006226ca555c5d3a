package com.taltazo.permission.oppo;

import android.content.Context;

import com.taltazo.permission.GuideImages;
import com.taltazo.permission.ResIds;
import com.taltazo.permission.guide.vendor.PageGuideStrategy;
import com.taltazo.permission.utils.StringUtils;

/**
 * Guide for the Color safe centre (com.color.safecenter): start-up and floating window lists, with the masked pictures.
 * The other Oppo safe centres differ only in their package, pages and pictures.
 */
public class OppoPermissionGuideStrategy extends PageGuideStrategy {
    private final String safe, startupPage, floatPage;
    private final int autoBootImage, backgroundImage;

    public OppoPermissionGuideStrategy(Context context, boolean silent) {
        this(context, silent, "com.color.safecenter", ".permission.startup.StartupAppListActivity",
                ".permission.floatwindow.FloatWindowListActivity", GuideImages.oppoMaskAutobootPermission,
                GuideImages.oppoMaskBackgroundPermission);
    }

    OppoPermissionGuideStrategy(Context context, boolean silent, String safe, String startupPage, String floatPage,
                                int autoBootImage, int backgroundImage) {
        super(context, silent);
        this.safe = safe;
        this.startupPage = startupPage;
        this.floatPage = floatPage;
        this.autoBootImage = autoBootImage;
        this.backgroundImage = backgroundImage;
    }

    @Override
    protected void completeAutoBoot() {
        super.completeAutoBoot();
        openPage(component(safe, safe + startupPage), null, "autoboot_permission",
                new String[]{StringUtils.getFormattedAppString(ResIds.romHintAutoboot)},
                new int[]{autoBootImage});
    }

    @Override
    protected void completeToastPermission() {
        super.completeToastPermission();
        openPage(component(safe, safe + floatPage), appDetails(), "toast_permission",
                new String[]{context.getString(ResIds.romHintOpenFloat), StringUtils.getFormattedAppString(ResIds.romHintFloat)},
                new int[]{GuideImages.openToastGuideImage, GuideImages.oppoToastStepThree});
    }

    @Override
    protected void completeBackgroundFrozen() {
        super.completeBackgroundFrozen();
        openPage(appDetails(), null, "background_frozen_permission",
                new String[]{StringUtils.getFormattedAppString(ResIds.romHintBackground)},
                new int[]{backgroundImage});
    }
}
