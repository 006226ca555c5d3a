package com.taltazo.permission.guide.vendor;

import android.content.Context;

import com.taltazo.permission.GuideImages;

import com.taltazo.permission.utils.PermissionUtil;

/**
 * Samsung guide for Android 4: only the notification step, on the app's details page.
 */
public class MinimalGuide extends VersionGuide {

    public MinimalGuide(Context context) {
        super(context);
        notification = new int[]{GuideImages.SAMSUNG_IMAGE_GUIDE_1};
        notificationPage = component(PermissionUtil.settingsPackage, "com.android.settings.applications.InstalledAppDetails");
        notificationPage.putExtra("package", context.getPackageName());
    }
}
