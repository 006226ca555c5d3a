package com.taltazo.permission.oppo;

import android.content.Context;

import com.taltazo.permission.GuideImages;
import com.taltazo.permission.ResIds;
import com.taltazo.permission.guide.vendor.PageGuideStrategy;
import com.taltazo.permission.utils.StringUtils;

/**
 * Guide for the Color safe centre (com.color.safecenter): start-up and floating window lists, with the masked pictures.
 */
public class OppoPermissionGuideStrategy extends PageGuideStrategy {
    private static final String SAFE = "com.color.safecenter";

    public OppoPermissionGuideStrategy(Context context, boolean silent) {
        super(context, silent);
    }

    @Override
    protected void completeAutoBoot() {
        super.completeAutoBoot();
        openPage(component(SAFE, SAFE + ".permission.startup.StartupAppListActivity"), null, "autoboot_permission",
                new String[]{StringUtils.getFormattedAppString(ResIds.romHintAutoboot)},
                new int[]{GuideImages.oppoMaskAutobootPermission});
    }

    @Override
    protected void completeToastPermission() {
        super.completeToastPermission();
        openPage(component(SAFE, SAFE + ".permission.floatwindow.FloatWindowListActivity"), appDetails(), "toast_permission",
                new String[]{context.getString(ResIds.romHintOpenFloat), StringUtils.getFormattedAppString(ResIds.romHintFloat)},
                new int[]{GuideImages.openToastGuideImage, GuideImages.oppoToastStepThree});
    }

    @Override
    protected void completeBackgroundFrozen() {
        super.completeBackgroundFrozen();
        openPage(appDetails(), null, "background_frozen_permission",
                new String[]{StringUtils.getFormattedAppString(ResIds.romHintBackground)},
                new int[]{GuideImages.oppoMaskBackgroundPermission});
    }
}
