package com.taltazo.permission;

import android.accessibilityservice.AccessibilityService;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;

import java.util.ArrayList;

import app.util.log.Logger;
import com.taltazo.permission.utils.guide.PermissionHelper;

/**
 * Strategy that offers no accessibility automation; every step only opens a settings screen for
 * the user.
 */
public class NubioPermissionGuideStrategy extends IPermissionGuideStrategy {
    /**
     * When true, group 7 lists a fixed set of four permissions. When false, the list comes from
     * PermissionHelper.
     */
    private boolean fullPermissionSet;

    public NubioPermissionGuideStrategy(Context context, boolean fullPermissionSet) {
        super(context);
        this.fullPermissionSet = fullPermissionSet;
    }

    @Override
    protected int getButtonColor() {
        return super.getButtonColor();
    }

    @Override
    public ArrayList<String> getLegacyPermissions(int permissionGroup) {
        ArrayList<String> permissions = new ArrayList<String>();
        // Only groups 7 and 8 produce permissions; any other group gets an empty list.
        switch (permissionGroup) {
            case 7:
                if (fullPermissionSet) {
                    permissions.add("toast_permission");
                    permissions.add("dial_noti_permission");
                    permissions.add("autoboot_permission");
                    permissions.add("call_ringtone_permission");
                } else {
                    PermissionHelper.collectMissingPermissions(permissions);
                }
                break;
            case 8:
                PermissionHelper.addDefaultPermissions(permissions);
                break;
        }
        return permissions;
    }

    @Override
    protected String getDescription(String permission, int permissionGroup) {
        return getBrandName();
    }

    @Override
    protected int getTitleColor() {
        return super.getTitleColor();
    }

    /**
     * The brand name is formatted into a string resource and shown as the description for every
     * permission and group.
     */
    protected String getBrandName() {
        return context.getString(ResIds.brandNameRes, "Nubio");
    }

    @Override
    protected void completeAutoBoot() {
        super.completeAutoBoot();
    }

    @Override
    protected void completeCallRingtone() {
        super.completeCallRingtone();
        try {
            PermissionHelper.openWriteSettings(context);
        } catch (Exception e) {
            Logger.error("NubioPermissionGuideStrategy", "actionCallRingtonePermission Exception:" + e.toString());
        }
    }

    @Override
    protected void completeDialNotification() {
        super.completeDialNotification();
        try {
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error("NubioPermissionGuideStrategy", "Failed to start activity:" + e.toString());
        }
    }

    /**
     * No NEW_TASK flag is added here, so the launch depends on what kind of context this is.
     * Failures are printed, not logged.
     */
    @Override
    protected void completeToastPermission() {
        super.completeToastPermission();
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The accessibility callbacks are deliberately left empty; this strategy does no automatic
     * clicking.
     */
    @Override
    public void onAccessibilityServiceAttached(AccessibilityService service) {

    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event, AccessibilityService service) {

    }
}
