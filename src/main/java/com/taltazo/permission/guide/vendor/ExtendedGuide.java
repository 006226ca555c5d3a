package com.taltazo.permission.guide.vendor;

import android.content.Context;

import com.taltazo.permission.GuideImages;

import com.taltazo.permission.utils.PermissionUtil;

/**
 * Samsung guide for Android 7: the app details step, notifications, battery optimisation and the overlay page.
 */
public class ExtendedGuide extends VersionGuide {

    public ExtendedGuide(Context context) {
        super(context);
        autoboot = new int[]{GuideImages.SAMSUNG_IMAGE_GUIDE_16, GuideImages.SAMSUNG_APP_DETAIL_STEP_TWO, GuideImages.SAMSUNG_7_BOOT_THREE};
        autobootPage = component(PermissionUtil.samsungSmartManager, PermissionUtil.samsungAppDashboardActivity);
        notification = new int[]{GuideImages.SAMSUNG_IMAGE_GUIDE_17};
        doze = new int[]{GuideImages.SAMSUNG_IMAGE_GUIDE_18, GuideImages.SAMSUNG_IMAGE_GUIDE_19, GuideImages.SAMSUNG_BACKGROUND_PERMISSION};
        toast = new int[]{GuideImages.SAMSUNG_TOAST_TWO};
    }
}
