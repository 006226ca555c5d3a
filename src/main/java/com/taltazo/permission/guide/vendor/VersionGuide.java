package com.taltazo.permission.guide.vendor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.taltazo.permission.LayoutIds;
import com.taltazo.permission.ResIds;
import com.taltazo.permission.registry.ViewRegistry;
import com.taltazo.permission.samsung.SamsungGuide;
import com.taltazo.permission.utils.PermissionUtil;
import com.taltazo.permission.utils.StringUtils;
import com.taltazo.permission.views.Interfaces.IPermissionWrapperView;

/**
 * A Samsung guide for one Android version, laid out like {@link RomPermissionGuide}: each step
 * kind has its pictures (null when the version has no such page) and the page that opens. Step
 * titles are those of RomPermissionGuide.
 */
public abstract class VersionGuide extends SamsungGuide {
    protected int[] autoboot;
    protected int[] notification;
    protected int[] doze;
    protected int[] toast;
    protected Intent autobootPage;
    protected Intent notificationPage;

    public VersionGuide(Context context) {
        this.context = context;
        notificationPage = component(PermissionUtil.settingsPackage, PermissionUtil.notificationListSettingsActivity);
    }

    protected static Intent component(String pkg, String cls) {
        Intent intent = new Intent();
        intent.setClassName(pkg, cls);
        return intent;
    }

    private View steps(int padding, int[] images, int... titles) {
        if (images == null) {
            return null;
        }
        RelativeLayout group = (RelativeLayout) LayoutInflater.from(context).inflate(LayoutIds.guideContainer, null);
        String[] texts = new String[images.length];
        IPermissionWrapperView[] views = new IPermissionWrapperView[images.length];
        for (int i = 0; i < images.length; i++) {
            texts[i] = StringUtils.getFormattedAppString(titles[i]);
            views[i] = ViewRegistry.getInstance().getView(images[i]);
        }
        fillGuideViews(group, texts, views, padding);
        return group;
    }

    @Override
    public View getAutobootView() {
        return steps(96, autoboot, ResIds.userAutoBootTitle1, ResIds.userAutoBootTitle2, ResIds.userAutoBootTitle3);
    }

    @Override
    public View getNotificationView() {
        return steps(224, notification, ResIds.userNotificationTitle3);
    }

    @Override
    public View getDozeView() {
        return steps(81, doze, ResIds.userBackgroundTitle1, ResIds.userBackgroundTitle2, ResIds.userBackgroundTitle3);
    }

    @Override
    public View getToastView() {
        return steps(167, toast, ResIds.userFloatTitle1);
    }

    @Override
    public Intent getAutobootIntent() {
        return autoboot == null ? null : autobootPage;
    }

    @Override
    public Intent getNotificationIntent() {
        return notification == null ? null : notificationPage;
    }

    @Override
    public Intent getDozeIntent() {
        return doze == null ? null : component(PermissionUtil.settingsPackage, PermissionUtil.highPowerSettingsActivity);
    }

    @Override
    public Intent getToastIntent() {
        return toast == null ? null : new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse(PermissionUtil.packageScheme + ":" + context.getPackageName()));
    }
}
