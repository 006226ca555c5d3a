package com.taltazo.permission.oneplus;

import android.content.Context;
import android.os.Build;

import com.taltazo.permission.GuideImages;
import com.taltazo.permission.IPermissionGuideStrategy;
import com.taltazo.permission.ResIds;
import com.taltazo.permission.guide.vendor.PageGuideStrategy;
import com.taltazo.permission.rom.RomChecks;
import com.taltazo.permission.utils.StringUtils;

/**
 * Detects OnePlus phones and makes their guide: the security app's auto-launch list, the overlay
 * and battery optimisation pages of Android.
 */
public class OnePlusStrategyGenerator {

    public static boolean isOnePlusDevice() {
        return RomChecks.isOnePlus();
    }

    public static boolean isOnePlusA6000() {
        return isOnePlusDevice() && Build.MODEL.toUpperCase().contains("A6000");
    }

    public static IPermissionGuideStrategy createStrategy(Context context, boolean silent) {
        return new OnePlusGuide(context, silent);
    }

    static class OnePlusGuide extends PageGuideStrategy {
        OnePlusGuide(Context context, boolean silent) {
            super(context, silent);
        }

        @Override
        protected void completeAutoBoot() {
            super.completeAutoBoot();
            openPage(component("com.oneplus.security", "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity"),
                    appDetails(), "autoboot_permission",
                    new String[]{StringUtils.getFormattedAppString(ResIds.romHintAutoboot)},
                    new int[]{GuideImages.plainGuideImageEight});
        }

        @Override
        protected void completeToastPermission() {
            super.completeToastPermission();
            openPage(new android.content.Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            android.net.Uri.parse("package:" + context.getPackageName())), appDetails(), "toast_permission",
                    new String[]{StringUtils.getFormattedAppString(ResIds.romHintFloat)},
                    new int[]{GuideImages.plainGuideImageNine});
        }

        @Override
        protected void completeDontOptimizePower() {
            super.completeDontOptimizePower();
            openPage(new android.content.Intent(android.provider.Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS),
                    null, "don_not_optimize_power",
                    new String[]{StringUtils.getFormattedAppString(ResIds.romHintBackground)},
                    new int[]{GuideImages.plainGuideImageTen});
        }
    }
}
