package com.taltazo.permission.meizu;

import android.content.Context;
import android.content.Intent;

import com.taltazo.base.util.MainThreadPoster;
import com.taltazo.permission.PermissionGuideUtil;
import com.taltazo.permission.guide.vendor.PageGuideStrategy;
import com.taltazo.permission.utils.PermissionUtil;

/**
 * Guide for the Meizu security app (com.meizu.safe): its per-app permission page, with the
 * animated steps page (one step, or two from the accessibility list on newer versions) over it.
 */
public class MeizuPermissionGuide extends PageGuideStrategy {

    public MeizuPermissionGuide(Context context, boolean silent) {
        super(context, silent);
    }

    /**
     * The per-app permission page came with security app 2.x and later.
     */
    public static boolean isSecVersionSupported() {
        String version = PermissionUtil.getPackageVersionName("com.meizu.safe");
        return version != null && version.length() > 0 && Character.isDigit(version.charAt(0))
                && version.charAt(0) >= '2';
    }

    private void openAppSec(String key) {
        Intent intent = component("com.meizu.safe", "com.meizu.safe.security.AppSecActivity");
        intent.putExtra("packageName", context.getPackageName());
        if (startGuideIntent(intent, key, silent) && !silent) {
            final Intent steps = PermissionGuideUtil.createMeizuPermissionIntent(context);
            steps.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MainThreadPoster.postDelayed(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(steps);
                }
            }, 300);
        }
    }

    @Override
    protected void completeAutoBoot() {
        super.completeAutoBoot();
        openAppSec("autoboot_permission");
    }

    @Override
    protected void completeToastPermission() {
        super.completeToastPermission();
        openAppSec("toast_permission");
    }

    @Override
    protected void completeBackgroundProtectLock() {
        super.completeBackgroundProtectLock();
        openAppSec("background_protect_permission_lock");
    }

    @Override
    protected void completeShowInLockscreen() {
        super.completeShowInLockscreen();
        openAppSec("show_in_lockscreen_permission");
    }
}
