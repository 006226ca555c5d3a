package com.taltazo.permission.guide.vendor;

import android.content.Context;

import com.taltazo.permission.GuideImages;

import com.taltazo.permission.utils.PermissionUtil;

/**
 * Samsung guide for Android 6: auto-run, notifications, battery optimisation and the overlay page.
 */
public class StandardGuide extends VersionGuide {

    public StandardGuide(Context context) {
        super(context);
        autoboot = new int[]{GuideImages.SAMSUNG_IMAGE_GUIDE_10, GuideImages.SAMSUNG_IMAGE_GUIDE_11, GuideImages.SAMSUNG_BOOT_THREE};
        autobootPage = component(PermissionUtil.samsungSmartManager, "com.samsung.android.sm.ui.ram.AutoRunActivity");
        notification = new int[]{GuideImages.SAMSUNG_IMAGE_GUIDE_12};
        doze = new int[]{GuideImages.SAMSUNG_IMAGE_GUIDE_13, GuideImages.SAMSUNG_IMAGE_GUIDE_14, GuideImages.SAMSUNG_POWER_THREE};
        toast = new int[]{GuideImages.SAMSUNG_IMAGE_GUIDE_15};
    }
}
