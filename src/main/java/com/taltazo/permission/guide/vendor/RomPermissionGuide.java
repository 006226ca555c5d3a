/*
 * Builds guide screens and settings intents for autoboot, notification, doze and toast permissions
 * on one ROM, reusing the base guide for anything not overridden. Each view method inflates the
 * shared guide container. It pairs a title array with an equally long array of registry views and
 * hands both to fillGuideViews along with a per-screen integer. Three intent methods target
 * explicit settings components. The toast intent opens the overlay-permission screen for this
 * package. The context set in the constructor is read by every method.
 */
package com.taltazo.permission.guide.vendor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.taltazo.permission.GuideImages;
import com.taltazo.permission.LayoutIds;
import com.taltazo.permission.ResIds;
import com.taltazo.permission.samsung.SamsungGuide;
import com.taltazo.permission.utils.PermissionUtil;
import com.taltazo.permission.utils.StringUtils;
import com.taltazo.permission.views.Interfaces.IPermissionWrapperView;
import com.taltazo.permission.registry.ViewRegistry;

/**
 * 基于三星的指南设置
 */
public class RomPermissionGuide extends SamsungGuide {

    /**
     * Sets the inherited context field that every view and intent builder below reads.
     */
    public RomPermissionGuide(Context context) {
        this.context = context;
    }

    @Override
    public View getAutobootView() {
        // Inflated with a null parent, so the root's layout params only apply once the caller
        // attaches the view.
        RelativeLayout group = (RelativeLayout) LayoutInflater.from(context).inflate(LayoutIds.guideContainer, null);

        // Titles are paired with views by index. Here the second title goes with the romAutostart3
        // image and the third with romAutostart2.
        String[] titles = new String[]{
                context.getString(ResIds.userAutoBootTitle1),
                context.getString(ResIds.userAutoBootTitle2),
                StringUtils.getFormattedAppString(ResIds.userAutoBootTitle3)
        };

        IPermissionWrapperView[] views = new IPermissionWrapperView[]{
                ViewRegistry.getInstance().getView(GuideImages.romAutostart1),
                ViewRegistry.getInstance().getView(GuideImages.romAutostart3),
                ViewRegistry.getInstance().getView(GuideImages.romAutostart2)
        };

        // The last argument differs per screen and is passed through unchanged.
        fillGuideViews(group, titles, views, 96);

        return group;
    }

    @Override
    public View getNotificationView() {

        RelativeLayout group = (RelativeLayout) LayoutInflater.from(context).inflate(LayoutIds.guideContainer, null);

        String[] titles = new String[]{
                StringUtils.getFormattedAppString(ResIds.userNotificationTitle3)
        };

        // The single notification step reuses the romAutostart2 image also shown in the autoboot
        // and doze guides.
        IPermissionWrapperView[] views = new IPermissionWrapperView[]{
                ViewRegistry.getInstance().getView(GuideImages.romAutostart2)
        };

        fillGuideViews(group, titles, views, 224);

        return group;
    }

    @Override
    public View getDozeView() {
        RelativeLayout group = (RelativeLayout) LayoutInflater.from(context).inflate(LayoutIds.guideContainer, null);

        String[] titles = new String[]{
                context.getString(ResIds.userBackgroundTitle1),
                StringUtils.getFormattedAppString(ResIds.userBackgroundTitle2),
                context.getString(ResIds.userBackgroundTitle3)
        };

        // Three steps, with romAutostart2 again in the middle, matched to the formatted second
        // title.
        IPermissionWrapperView[] views = new IPermissionWrapperView[]{
                ViewRegistry.getInstance().getView(GuideImages.romBg1),
                ViewRegistry.getInstance().getView(GuideImages.romAutostart2),
                ViewRegistry.getInstance().getView(GuideImages.romBg2)
        };

        fillGuideViews(group, titles, views, 81);
        return group;
    }

    @Override
    public View getToastView() {
        RelativeLayout group = (RelativeLayout) LayoutInflater.from(context).inflate(LayoutIds.guideContainer, null);

        String[] titles = new String[]{
                context.getString(ResIds.userFloatTitle1),
        };

        IPermissionWrapperView[] views = new IPermissionWrapperView[]{
                ViewRegistry.getInstance().getView(GuideImages.romTip),
        };

        // One title and one view, keeping both arrays the same length.
        fillGuideViews(group, titles, views, 167);

        return group;
    }


    @Override
    public Intent getAutobootIntent() {
        Intent intent = new Intent();
        // An explicit component; startActivity throws ActivityNotFoundException if that package or
        // activity is absent on the device.
        intent.setClassName(PermissionUtil.samsungSmartManagerCn, PermissionUtil.samsungDashboardActivity);
        return intent;
    }

    @Override
    public Intent getNotificationIntent() {
        Intent intent = new Intent();
        intent.setClassName(PermissionUtil.settingsPackage, PermissionUtil.notificationListSettingsActivity);
        return intent;
    }

    @Override
    public Intent getDozeIntent() {
        Intent intent = new Intent();
        // Opens the settings component held in PermissionUtil.highPowerSettingsActivity by
        // explicit class name, like the autoboot and notification intents.
        intent.setClassName(PermissionUtil.settingsPackage, PermissionUtil.highPowerSettingsActivity);
        return intent;
    }

    @Override
    public Intent getToastIntent() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        // Combines the scheme constant with this app's package name so the overlay screen opens
        // for this app.
        intent.setData(Uri.parse(PermissionUtil.packageScheme + ":" + context.getPackageName()));
        return intent;
    }
}
