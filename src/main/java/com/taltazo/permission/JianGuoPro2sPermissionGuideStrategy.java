package com.taltazo.permission;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.log.Logger;
import com.taltazo.permission.accessibility.AccessibilityActions;
import com.taltazo.permission.app.ConfigHandler;
import com.taltazo.permission.utils.guide.PermissionHelper;

/**
 * Accessibility-driven guide that walks the system Settings app-info and permission pages by
 * matching on-screen text and clicking entries. Progress lives in stepFlags, so each step is taken
 * at most once for the life of this instance.
 */
public class JianGuoPro2sPermissionGuideStrategy extends IPermissionGuideStrategy {

    /**
     * Keys are step names. Only key presence matters; the stored value is always 1.
     */
    HashMap<String, Integer> stepFlags = new HashMap<>();

    /**
     * checkPermission is accepted but not stored, so it has no effect on this strategy.
     */
    public JianGuoPro2sPermissionGuideStrategy(Context context, boolean checkPermission) {
        super(context);
    }

    /**
     * Limits events to the Settings package. FLAG_REPORT_VIEW_IDS is set so nodes carry resource
     * ids.
     */
    @Override
    public void onAccessibilityServiceAttached(AccessibilityService service) {
        AccessibilityServiceInfo serviceInfo = new AccessibilityServiceInfo();

        serviceInfo.packageNames = new String[] {"com.android.settings"};
        serviceInfo.eventTypes = AccessibilityEvent.TYPES_ALL_MASK;
        serviceInfo.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
        // Events of the same type are delivered at most once per second, which paces the click
        // steps below.
        serviceInfo.notificationTimeout = 1000; // in millisec
        serviceInfo.flags |= AccessibilityServiceInfo.FLAG_REPORT_VIEW_IDS;

        service.setServiceInfo(serviceInfo);

        // Pressing back once on attach leaves the screen the service was enabled from.
        service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
    }

    @Override
    public ArrayList<String> getLegacyPermissions(int permissionGroup) {
        ArrayList<String> permissions = new ArrayList<String>();
        // Groups 7 and 8 get the toast permission only. Group 9 also gets autoboot. Any other
        // group gets an empty list.
        switch (permissionGroup) {
            case 7:
            case 8:
                permissions.add("toast_permission");
                break;
            case 9:
                permissions.add("toast_permission");
                permissions.add("autoboot_permission");
                break;
        }
        return permissions;
    }

    /**
     * Calls the base step first, then opens this app's details page in Settings, where the
     * accessibility walk starts. NEW_TASK is required because the context may not be an Activity.
     * A failed launch is only logged.
     */
    @Override
    protected void completeAutoBoot() {
        super.completeAutoBoot();
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + AppContext.getContext().getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("JianGuoPro2sStrategy", "" + e.getMessage());
        }
    }

    /**
     * A failure to open the write-settings screen is logged and otherwise ignored.
     */
    @Override
    protected void completeCallRingtone() {
        super.completeCallRingtone();
        try {
            PermissionHelper.openWriteSettings(context);
        } catch (Exception e) {
            Logger.error("JianGuoPro2sStrategy", "actionCallRingtonePermission Exception:" + e.toString());
        }
    }

    /**
     * Opens the notification-listener list. Only ActivityNotFoundException is caught, so other
     * exceptions propagate to the caller.
     */
    @Override
    protected void completeDialNotification() {
        super.completeDialNotification();
        try {
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error("JianGuoPro2sStrategy", "Failed to start activity:" + e.toString());
        }
    }

    /**
     * Lock-screen display is also reached through the app details page, so this uses the same
     * intent as autoboot and toast.
     */
    @Override
    protected void completeShowInLockscreen() {
        super.completeShowInLockscreen();
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + AppContext.getContext().getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("JianGuoPro2sStrategy", "" + e.getMessage());
        }
    }

    @Override
    protected void completeToastPermission() {
        super.completeToastPermission();
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + AppContext.getContext().getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("JianGuoPro2sStrategy", "" + e.getMessage());
        }
    }

    /**
     * This strategy returns no runtime permissions to request; everything goes through the legacy
     * settings flow.
     */
    @Override
    public List<String> getPermissionList() {
        return new ArrayList<String>();
    }


    /**
     * Runs once per accessibility event. Each call advances whichever steps the current screen
     * allows, so a full run spans many events.
     */
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event, AccessibilityService service) {

        int eventType = event.getEventType();
        Logger.debug("JianGuoPro2sStrategy", "eventType = " + AccessibilityEvent.eventTypeToString(eventType));

        Logger.error("JianGuoPro2sStrategy", "pkgname = " + event.getPackageName());
        Logger.error("JianGuoPro2sStrategy", "clsname = " + event.getClassName());
        Logger.error("JianGuoPro2sStrategy", "eventType = " + eventType);

        // Logs the whole node tree on every event, including event types that are ignored below.
        PermissionGuideUtil.dumpActiveWindow(service);

        // Only scroll, content-change, click and window-state events can move the flow forward.
        // All other types return here.
        switch(eventType) {
            case AccessibilityEvent.TYPE_VIEW_SCROLLED:
            case AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED:
            case AccessibilityEvent.TYPE_VIEW_CLICKED:
            case AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED:
                break;
            default:
                return ;
        }

        AccessibilityNodeInfo node = service.getRootInActiveWindow();
        if (node == null) {
            Logger.info("JianGuoPro2sStrategy", "node is null");
            return;
        }

        // do { } while (false) lets break skip straight to the final log line once every target
        // step is done.
        do {
            // If the accessibility settings page is showing, the walk goes back first (waiting 200
            // ms) and does nothing else for this event.
            List<AccessibilityNodeInfo> list = node.findAccessibilityNodeInfosByText("辅助功能");
            if (list != null && list.size() > 0) {
                AccessibilityActions.backAndWait(service, 200);
                return;
            }

            if (stepFlags.containsKey("permission_step_auto_2")
                    && stepFlags.containsKey("permission_step_toast")
                    && stepFlags.containsKey("permission_step_show_in_lock_screen")) {
                break;
            }

            // Step 1 needs all four texts on screen, including the app name, so it fires only on
            // this app's own details page. After the click it returns and waits for the next event
            // to read the new page.
            if (!stepFlags.containsKey("permission_step_1")) {
                if (!AccessibilityActions.containsText(node, "应用信息")
                        || !AccessibilityActions.containsText(node, ConfigHandler.getInstance().getAppName())
                        || !AccessibilityActions.containsText(node, "卸载")
                        || !AccessibilityActions.containsText(node, "权限管理")) {
                    // fall through
                } else {
                    AccessibilityActions.clickParentByText(node, "权限管理", 6);
                    stepFlags.put("permission_step_1", 1);
                    Logger.error("JianGuoPro2sStrategy", "==========permission_step_1============");
                    return;
                }
            }
            Logger.error("JianGuoPro2sStrategy", "==========permission list============1");

            // While any target toggle is still unset, the list holding the app name is scrolled
            // forward so lower entries come into view. The steps below still read the node tree
            // that was fetched before the scroll.
            if (!stepFlags.containsKey("permission_step_auto_2")
                    || !stepFlags.containsKey("permission_step_toast")
                    || !stepFlags.containsKey("permission_step_show_in_lock_screen")) {
                AccessibilityNodeInfo scroll = AccessibilityActions.findScrollable(node.findAccessibilityNodeInfosByText(ConfigHandler.getInstance().getAppName()).get(0));
                AccessibilityActions.scrollForward(scroll);

                Logger.error("JianGuoPro2sStrategy", "==========scrollForward============");
            }
            Logger.error("JianGuoPro2sStrategy", "==========permission list============2");

            // permission_step_auto_1 taps both the text and its parent (up to 6 levels), because
            // either one may be the clickable view. This step is not part of the completion check
            // above.
            if (!stepFlags.containsKey("permission_step_auto_1")
                    && AccessibilityActions.containsText(node, "允许被系统启动")) {
                AccessibilityActions.clickByText(node, "允许被系统启动");
                AccessibilityActions.clickParentByText(node, "允许被系统启动", 6);
                stepFlags.put("permission_step_auto_1", 1);

                Logger.error("JianGuoPro2sStrategy", "==========permission_step_auto_1============");
            }
            Logger.error("JianGuoPro2sStrategy", "==========permission list============3");

            // Each toggle below is clicked at most once. Its flag is set right after the click, so
            // a toggle that is already on would be switched off by a second visit.
            if (!stepFlags.containsKey("permission_step_auto_2")
                    && AccessibilityActions.containsText(node, "允许被第三方启动")) {
                AccessibilityActions.clickByText(node, "允许被第三方启动");
                stepFlags.put("permission_step_auto_2", 1);
                Logger.error("JianGuoPro2sStrategy", "==========permission_step_auto_2============");
            }
            Logger.error("JianGuoPro2sStrategy", "==========permission list============4");

            if (!stepFlags.containsKey("permission_step_toast")
                    && AccessibilityActions.containsText(node, "桌面悬浮窗")) {
                AccessibilityActions.clickByText(node, "桌面悬浮窗");
                stepFlags.put("permission_step_toast", 1);
                Logger.error("JianGuoPro2sStrategy", "==========permission_step_toast============");
            }
            Logger.error("JianGuoPro2sStrategy", "==========permission list============5");

            if (!stepFlags.containsKey("permission_step_show_in_lock_screen")
                    && AccessibilityActions.containsText(node, "覆盖锁屏显示")) {
                AccessibilityActions.clickByText(node, "覆盖锁屏显示");
                stepFlags.put("permission_step_show_in_lock_screen", 1);
                Logger.error("JianGuoPro2sStrategy", "==========permission_step_show_in_lock_screen============");
            }
        } while (false);

        Logger.error("JianGuoPro2sStrategy", "==========permission list============return");
    }
}
