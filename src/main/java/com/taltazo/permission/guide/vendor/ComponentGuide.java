package com.taltazo.permission.guide.vendor;

import android.content.Context;

import com.taltazo.permission.GuideImages;

import com.taltazo.permission.utils.PermissionUtil;

/**
 * Samsung guide for Android 5: auto-run in the smart manager and the notification step.
 */
public class ComponentGuide extends VersionGuide {

    public ComponentGuide(Context context) {
        super(context);
        autoboot = new int[]{GuideImages.SAMSUNG_IMAGE_GUIDE_2, GuideImages.SAMSUNG_IMAGE_GUIDE_3, GuideImages.SAMSUNG_BOOT_THREE};
        autobootPage = component(PermissionUtil.samsungSmartManager, "com.samsung.android.sm.ui.ram.AutoRunActivity");
        notification = new int[]{GuideImages.SAMSUNG_IMAGE_GUIDE_4};
    }
}
