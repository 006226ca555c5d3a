package com.taltazo.permission.samsung.guide;

import android.content.Context;

import com.taltazo.permission.GuideImages;
import com.taltazo.permission.guide.vendor.VersionGuide;
import com.taltazo.permission.utils.PermissionUtil;

/**
 * Samsung guide for Android 6 on the C9000 and the China smart manager (sm_cn), whose pages sit in its dashboard.
 */
public class C9000Guide extends VersionGuide {

    public C9000Guide(Context context) {
        super(context);
        autoboot = new int[]{GuideImages.SAMSUNG_IMAGE_GUIDE_20, GuideImages.SAMSUNG_IMAGE_GUIDE_21, GuideImages.SAMSUNG_BOOT_THREE};
        autobootPage = component(PermissionUtil.samsungSmartManagerCn, PermissionUtil.samsungDashboardActivity);
        notification = new int[]{GuideImages.SAMSUNG_IMAGE_GUIDE_22};
        doze = new int[]{GuideImages.SAMSUNG_IMAGE_GUIDE_13, GuideImages.SAMSUNG_IMAGE_GUIDE_14, GuideImages.SAMSUNG_BACKGROUND_PERMISSION};
        toast = new int[]{GuideImages.SAMSUNG_TOAST_TWO};
    }
}
