package com.taltazo.permission.oppo;

import android.content.Context;

import com.taltazo.permission.GuideImages;
import com.taltazo.permission.ResIds;
import com.taltazo.permission.utils.DeviceChecks;
import com.taltazo.permission.utils.StringUtils;

/**
 * Guide for the Oppo safe 2.0 (com.oppo.safe): start-up and floating window lists and the trusted apps, with the 2.0 pictures.
 */
public class Oppo_2_0_PermissionGuideStrategy extends OppoPermissionGuideStrategy {
    private static final String SAFE = "com.oppo.safe";

    public Oppo_2_0_PermissionGuideStrategy(Context context, boolean silent) {
        super(context, silent, SAFE, ".permission.startup.StartupAppListActivity",
                ".permission.floatwindow.FloatWindowListActivity", GuideImages.oppoV20MaskAutoBoot,
                GuideImages.oppoV20MaskBackground);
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
