package com.taltazo.permission.guide.vendor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.taltazo.base.util.MainThreadPoster;
import com.taltazo.permission.GuideImages;
import com.taltazo.permission.IPermissionGuideStrategy;
import com.taltazo.permission.ResIds;
import com.taltazo.permission.OuterTwoStepPermissionActivity;
import com.taltazo.permission.registry.ViewRegistry;
import com.taltazo.permission.utils.StringUtils;

/**
 * Base of the ROM guides that open the ROM's own settings page for a key and, unless silent, lay
 * the numbered step pictures over it (OuterTwoStepPermissionActivity) once the page is up. The
 * write-settings and notification-access pages are Android's own, the same on every ROM.
 */
public abstract class PageGuideStrategy extends IPermissionGuideStrategy {
    protected final boolean silent;

    public PageGuideStrategy(Context context, boolean silent) {
        super(context);
        this.silent = silent;
    }

    protected Intent component(String pkg, String cls) {
        Intent intent = new Intent();
        intent.setClassName(pkg, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    protected Intent appDetails() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Opens page (or fallback when page doesn't open) for key; on success shows the steps, one
     * text and one picture a row.
     */
    protected boolean openPage(Intent page, Intent fallback, String key, String[] texts, int[] images) {
        boolean started = startGuideIntent(page, key, silent)
                || (fallback != null && startGuideIntent(fallback, key, silent));
        if (started && !silent && texts.length > 0) {
            final Intent guide = new Intent(context, OuterTwoStepPermissionActivity.class);
            guide.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            for (int i = 0; i < texts.length; i++) {
                guide.putExtra("guide_text_row_" + (i + 1), texts[i]);
                guide.putExtra("guide_img_row_" + (i + 1), ViewRegistry.getInstance().getView(images[i]));
            }
            MainThreadPoster.postDelayed(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(guide);
                }
            }, 300);
        }
        return started;
    }

    @Override
    protected void completeCallRingtone() {
        super.completeCallRingtone();
        openPage(new Intent("android.settings.action.MANAGE_WRITE_SETTINGS",
                        Uri.parse("package:" + context.getPackageName())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                null, "call_ringtone_permission", new String[]{context.getString(ResIds.romHintWriteSettings)},
                new int[]{GuideImages.plainGuideImageSix});
    }

    @Override
    protected void completeDialNotification() {
        super.completeDialNotification();
        openPage(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                null, "dial_noti_permission", new String[]{StringUtils.getFormattedAppString(ResIds.romHintNotification)},
                new int[]{GuideImages.plainGuideImageSeven});
    }
}
