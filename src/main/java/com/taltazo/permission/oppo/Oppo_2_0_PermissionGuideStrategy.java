package com.taltazo.permission.oppo;

import android.content.Context;

import com.taltazo.permission.GuideImages;
import com.taltazo.permission.ResIds;
import com.taltazo.permission.guide.vendor.PageGuideStrategy;
import com.taltazo.permission.utils.DeviceChecks;
import com.taltazo.permission.utils.StringUtils;

/**
 * Guide for the Oppo safe 2.0 (com.oppo.safe): start-up and floating window lists and the trusted apps, with the 2.0 pictures.
 */
public class Oppo_2_0_PermissionGuideStrategy extends PageGuideStrategy {
    private static final String SAFE = "com.oppo.safe";

    public Oppo_2_0_PermissionGuideStrategy(Context context, boolean silent) {
        super(context, silent);
    }

    @Override
    protected void completeAutoBoot() {
        super.completeAutoBoot();
        openPage(component(SAFE, SAFE + ".permission.startup.StartupAppListActivity"), null, "autoboot_permission",
                new String[]{StringUtils.getFormattedAppString(ResIds.romHintAutoboot)},
                new int[]{GuideImages.oppoV20MaskAutoBoot});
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
                new int[]{GuideImages.oppoV20MaskBackground});
    }

    /**
     * Trusted apps ("信任"): the 1107 model shows its own second step.
     */
    @Override
    protected void completeBackgroundProtect(boolean isStep) {
        super.completeBackgroundProtect(isStep);
        openPage(component(SAFE, SAFE + ".permission.PermissionTopActivity"), appDetails(), "background_protect_permission",
                new String[]{context.getString(ResIds.romHintTrustOpen), StringUtils.getFormattedAppString(ResIds.romHintTrust)},
                new int[]{GuideImages.trustPermissionGuideImage,
                        DeviceChecks.isModel1107() ? GuideImages.oppo1107Step2 : GuideImages.oppoTrustPermissionStepTwo});
    }
}
