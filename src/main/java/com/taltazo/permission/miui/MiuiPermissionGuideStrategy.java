package com.taltazo.permission.miui;

import android.content.Context;
import android.content.Intent;

import com.taltazo.permission.GuideImages;
import com.taltazo.permission.ResIds;
import com.taltazo.permission.app.ConfigHandler;
import com.taltazo.permission.guide.vendor.PageGuideStrategy;
import com.taltazo.permission.utils.StringUtils;

/**
 * Guide for ROM V5 to V10 (security centre): each key opens the security centre's page for this
 * app, with the step pictures over it unless silent.
 */
public class MiuiPermissionGuideStrategy extends PageGuideStrategy {
    private static final String CENTER = "com.miui.securitycenter";

    public MiuiPermissionGuideStrategy(Context context, boolean silent) {
        super(context, silent);
    }

    private Intent permissionsEditor() {
        Intent intent = component(CENTER, "com.miui.permcenter.permissions.PermissionsEditorActivity");
        intent.putExtra("extra_pkgname", context.getPackageName());
        return intent;
    }

    @Override
    protected void completeAutoBoot() {
        super.completeAutoBoot();
        openPage(component(CENTER, "com.miui.permcenter.autostart.AutoStartManagementActivity"), null,
                "autoboot_permission", new String[]{StringUtils.getFormattedAppString(ResIds.romHintAutoboot)},
                new int[]{GuideImages.plainGuideImageOne});
    }

    @Override
    protected void completeToastPermission() {
        super.completeToastPermission();
        openPage(permissionsEditor(), appDetails(), "toast_permission",
                new String[]{StringUtils.getFormattedAppString(ResIds.romHintFloat)},
                new int[]{GuideImages.plainGuideImageTwo});
    }

    @Override
    protected void completeShowInLockscreen() {
        super.completeShowInLockscreen();
        openPage(permissionsEditor(), appDetails(), "show_in_lockscreen_permission",
                new String[]{context.getString(ResIds.romHintLockscreen)},
                new int[]{GuideImages.plainGuideImageThree});
    }

    @Override
    protected void completeBackShow() {
        super.completeBackShow();
        openPage(permissionsEditor(), appDetails(), "back_show_permission",
                new String[]{context.getString(ResIds.romHintBackShow)},
                new int[]{GuideImages.plainGuideImageFour});
    }

    @Override
    protected void completeBackgroundProtectLock() {
        super.completeBackgroundProtectLock();
        Intent intent = component("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity");
        intent.putExtra("package_name", context.getPackageName());
        intent.putExtra("package_label", ConfigHandler.getInstance().getAppName());
        openPage(intent, null, "background_protect_permission_lock",
                new String[]{StringUtils.getFormattedAppString(ResIds.romHintBackground)},
                new int[]{GuideImages.plainGuideImageFive});
    }
}
