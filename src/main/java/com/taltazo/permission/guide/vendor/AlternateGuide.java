package com.taltazo.permission.guide.vendor;

import android.content.Context;

import com.taltazo.permission.GuideImages;

import com.taltazo.permission.utils.PermissionUtil;

/**
 * Samsung guide for the Android 6 N91x models, whose auto-run list looks like the Note 4 one.
 */
public class AlternateGuide extends VersionGuide {

    public AlternateGuide(Context context) {
        super(context);
        autoboot = new int[]{GuideImages.SAMSUNG_IMAGE_GUIDE_5, GuideImages.SAMSUNG_IMAGE_GUIDE_6, GuideImages.SAMSUNG_NOTE4_BOOT_THREE};
        autobootPage = component(PermissionUtil.samsungSmartManager, "com.samsung.android.sm.ui.ram.AutoRunActivity");
        notification = new int[]{GuideImages.SAMSUNG_IMAGE_GUIDE_7};
        doze = new int[]{GuideImages.SAMSUNG_IMAGE_GUIDE_8, GuideImages.SAMSUNG_IMAGE_GUIDE_9, GuideImages.SAMSUNG_POWER_THREE};
        toast = new int[]{GuideImages.SAMSUNG_TOAST_TWO};
    }
}
