package com.taltazo.permission.vivo;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Toast;

import app.util.log.Logger;
import com.taltazo.base.util.MainThreadPoster;
import com.taltazo.permission.AppContext;
import com.taltazo.permission.GuideDimens;
import com.taltazo.permission.GuideImages;
import com.taltazo.permission.IPermissionGuideStrategy;
import com.taltazo.permission.LayoutIds;
import com.taltazo.permission.OuterPermissionActivity;
import com.taltazo.permission.OuterPermissionActivityForVivoi3;
import com.taltazo.permission.OuterPermissionActivityForVivoi3_2_7;
import com.taltazo.permission.OuterTwoStepPermissionActivity;
import com.taltazo.permission.OuterTwoStepPermissionActivityForVIVOi3;
import com.taltazo.permission.OuterTwoStepPermissionActivityForVivoV4;
import com.taltazo.permission.PermissionAccessibilityGuide;
import com.taltazo.permission.PermissionGuideUtil;
import com.taltazo.permission.ResIds;
import com.taltazo.permission.accessibilitypermission.PermissionAccessActivity;
import com.taltazo.permission.app.ConfigHandler;
import com.taltazo.permission.AppContext;
import com.taltazo.permission.huawei.NodeHelper;
import com.taltazo.permission.popup.RepairUtils;
import com.taltazo.permission.registry.ViewRegistry;
import com.taltazo.permission.utils.PermissionPrefs;
import com.taltazo.permission.utils.PermissionUtil;
import com.taltazo.permission.utils.StringUtils;
import com.taltazo.permission.utils.guide.PermissionHelper;
import com.taltazo.permission.utils.guide.PrefsUtils;
import com.taltazo.permission.utils.rom.SystemProperties;

import java.util.HashMap;
import java.util.List;

/**
 * Every complete* override below calls super first and only then starts its own screen. context,
 * vivoVersion, versionCode, currentPermission and startGuideIntent are inherited; the boolean that
 * startGuideIntent returns decides whether the matching overlay is started.
 */
public class VivoGuideStrategy extends VivoPermissionStrategy {

    /**
     * Despite its name, this public field receives the version name that PermissionUtil reports
     * for the com.iqoo.secure package, not a package name.
     */
    public String secureAppPackage;
    /**
     * Integer part of Build.VERSION.RELEASE before the first dot: "8.1.0" gives 8 and "10" gives
     * 10. getPermissionList compares it with 7 for VERSION_4_4 devices.
     */
    private int majorOsVersion;
    /**
     * Raw Build.VERSION.RELEASE, read once in the constructor and used there to derive
     * majorOsVersion.
     */
    private String osVersionRelease;
    /**
     * When true, most complete* branches still open the target screen through startGuideIntent but
     * skip the overlay. Some branches show the overlay regardless: allow-notification, read call
     * log, read contacts, background protect, white list, install-shortcut on VERSION_3_2, and the
     * power-saving branch of background-protect-lock. Background-protect-lock also uses this flag
     * to mark its step done up front.
     */
    private boolean showOnlyGuide;
    /**
     * Latch for handleFloatWindow so its guide opens once per attempt. completeToastPermission
     * clears it on the VERSION_4 group and VERSION_4_1 paths so the next attempt can show it
     * again.
     */
    private boolean floatWindowGuideShown = false;
    /**
     * Latch for handleAutoBoot. The field is private and only ever set to true, so the auto-boot
     * guide and its finish event fire at most once per instance.
     */
    private boolean halfAutoGuideShown = false;
    /**
     * Latch for handleCallRingtone. Like halfAutoGuideShown it is never cleared, so the
     * write-settings guide opens at most once per instance.
     */
    private boolean systemSettingGuideShown = false;
    /**
     * Latch for handleDialNoti. completeDialNotification clears it before it opens the
     * notification-listener settings.
     */
    private boolean dialNotiGuideShown = false;
    /**
     * Latch for handleLockScreen. Nothing in this class clears it after construction.
     */
    private boolean lockScreenGuideShown = false;
    /**
     * Latch for the toast in handleBackShow. completeBackShow clears it before every launch of the
     * background-start screen.
     */
    private boolean backShowGuideShown = false;
    /**
     * Latch for handleInstallShortCut. It is never cleared, so the shortcut guide and its finish
     * event happen once per instance.
     */
    private boolean shortCutGuideShown = false;
    /**
     * Latch for handleBackgroundProtect. It is never cleared once the guide has been shown.
     */
    private boolean protectToastGuideShown = false;
    /**
     * Gate for the background_protect_permission_lock branch of onAccessibilityEvent. It starts
     * true and is switched off for good by the runnable that completeBackgroundProtectLock posts
     * on VERSION_4, VERSION_4_4 and VERSION_5_2_0. After that, events for that permission are
     * ignored.
     */
    private boolean backgroundProtectEnabled = true;

    /**
     * Reads the security app's version name and the Android release once. showOnlyGuide is fixed
     * for the life of the instance, so every complete* method of this object follows the same
     * overlay policy.
     */
    public VivoGuideStrategy(Context context, boolean showOnlyGuide) {
        super(context);
        new HashMap<>();
        ConfigHandler.getInstance().getAppName();
        String secureAppVersion = PermissionUtil.getPackageVersionName("com.iqoo.secure");
        this.secureAppPackage = secureAppVersion;
        String[] secureVerSplit = secureAppVersion.split("\\.");
        this.showOnlyGuide = showOnlyGuide;
        this.osVersionRelease = Build.VERSION.RELEASE;
        String majorVersion = this.osVersionRelease;
        // Cuts RELEASE at the first dot, so "7.1.2" becomes "7". A release with no dot, such as
        // "9", is used whole.
        if (this.osVersionRelease.contains(".")) {
            majorVersion = this.osVersionRelease.substring(0, this.osVersionRelease.indexOf("."));
        }
        this.majorOsVersion = Integer.valueOf(majorVersion);
        Logger.info("VivoGuideStrategy", "mIVersion : " + this.vivoVersion + " , mVersion : " + this.versionCode + " , version : " + this.majorOsVersion);
    }

    /**
     * Looks only at the direct children of info, not deeper descendants, and returns true at the
     * first child whose isChecked() is set. A null info, or one with no children, gives false.
     * handleBackgroundProtect passes the parent of the app-name node, so this tests the switch
     * that sits in the same row as the label.
     */
    private boolean hasCheckedChild(AccessibilityNodeInfo info) {
        boolean isOn = false;
        if (info != null) {
            int n = info.getChildCount();
            for (int i = 0; i < n; i++) {
                AccessibilityNodeInfo tInfo = info.getChild(i);
                Logger.debug("VivoPermissionDebug", "onAccessibilityEvent isEnable= " + tInfo.getText() + ",cls=" + tInfo.getClassName());
                if (tInfo.isChecked()) {
                    isOn = true;
                    break;
                }
            }
        }
        return isOn;
    }

    /**
     * Decides whether system_dialing_permission stays in getPermissionList. Any manufacturer other
     * than vivo (case-insensitive) gives false.
     */
    public static boolean isVivoOsSupported() {
        if (!Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
            return false;
        }
        int osVersion = Build.VERSION.SDK_INT;
        // API 26 and above pass outright. Only API 24 and 25 go on to the ROM property check, and
        // anything below 24 returns false.
        if (osVersion < 26) {
            if (osVersion >= 24) {
                String oemVersion = SystemProperties.get("ro.vivo.os.version");
                Logger.infoFormat("ycsss", "romVersion: %s", new Object[]{oemVersion});
                // Only ROM versions that start with "3." are considered; an empty property or any
                // other major number falls through to false.
                if (!TextUtils.isEmpty(oemVersion) && oemVersion.startsWith("3.")) {
                    try {
                        // Removing every dot turns the ROM version into one number. "3.1" gives 31
                        // and is accepted, "3.0" gives 30 and is rejected, and "3.1.2" gives 312
                        // and is accepted. A remainder that is not numeric throws and is caught as
                        // false.
                        if (Integer.parseInt(oemVersion.replace(".", "")) >= 31) {
                            return true;
                        }
                        return false;
                    } catch (Exception e) {
                        return false;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public void onAccessibilityServiceAttached(AccessibilityService service) {
        AccessibilityServiceInfo serviceInfo = new AccessibilityServiceInfo();
        // Events are delivered only from these packages: the vivo and iqoo security and permission
        // apps, the package installer and the system settings that the complete* methods open.
        // Windows of this app itself are not in the list.
        serviceInfo.packageNames = new String[]{"com.vivo.abe", "com.iqoo.secure", "com.vivo.abe", "com.vivo.permissionmanager", "com.android.packageinstaller", "com.android.settings"};
        Logger.error("VivoGuideStrategy", "configAccessibility service = " + service);
        // -1 sets every bit, which matches AccessibilityEvent.TYPES_ALL_MASK, so all event types
        // arrive. Feedback type 16 is FEEDBACK_GENERIC.
        serviceInfo.eventTypes = -1;
        serviceInfo.feedbackType = 16;
        // A 100 ms notification timeout lets the system batch events of one type, so handlers run
        // at most about ten times a second per type.
        serviceInfo.notificationTimeout = 100;
        // Flag 16 is FLAG_REPORT_VIEW_IDS, added to the existing flags with OR so that nodes
        // expose their resource ids.
        serviceInfo.flags |= 16;
        service.setServiceInfo(serviceInfo);
        Intent intent = new Intent(AppContext.getInstance().getContext(), PermissionAccessibilityGuide.class);
        // NEW_TASK is added because the start goes through an application-level context rather
        // than an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getInstance().getContext().startActivity(intent);
    }

    @Override
    public List<String> getPermissionList() {
        List<String> list = super.getPermissionList();
        list.remove("background_protect_permission");
        list.remove("background_frozen_permission");
        list.remove("call_phone_permission");
        list.remove("don_not_optimize_power");
        // On VERSION_1 and VERSION_2 the toast (float-window) entry is dropped. The block further
        // down strips four more entries for those two versions.
        if (this.vivoVersion == VIVO_VERSION.VERSION_1 || this.vivoVersion == VIVO_VERSION.VERSION_2) {
            list.remove("toast_permission");
        }
        if (this.vivoVersion == VIVO_VERSION.VERSION_2 || this.vivoVersion == VIVO_VERSION.VERSION_5_2_0) {
            list.remove("background_protect_permission_lock");
            // On VERSION_2 and VERSION_5_2_0, a model string containing "vivo Y53L" also loses
            // back_show_permission.
            if (Build.MODEL.contains("vivo Y53L")) {
                list.remove("back_show_permission");
            }
        }
        // The empty if-block is an inverted test. install_short_cut survives only for these six
        // versions; every other version, including VERSION_1, VERSION_2, VERSION_3 and
        // VERSION_4_2, loses it.
        if (this.vivoVersion == VIVO_VERSION.VERSION_3_2 || this.vivoVersion == VIVO_VERSION.VERSION_4 || this.vivoVersion == VIVO_VERSION.VERSION_4_1 || this.vivoVersion == VIVO_VERSION.VERSION_4_4 || this.vivoVersion == VIVO_VERSION.VERSION_4_1_8 || this.vivoVersion == VIVO_VERSION.VERSION_5_2_0) {
        } else {
            list.remove("install_short_cut");
        }
        if (this.vivoVersion == VIVO_VERSION.VERSION_2 || this.vivoVersion == VIVO_VERSION.VERSION_1) {
            list.remove("show_in_lockscreen_permission");
            list.remove("call_ringtone_permission");
            list.remove("allow_noti_permission");
            list.remove("background_protect_permission_lock");
        }
        if (this.vivoVersion == VIVO_VERSION.VERSION_4_1) {
            list.remove("show_in_lockscreen_permission");
        }
        // VERSION_3_2 drops the lockscreen entry only for models containing "Y51A"; VERSION_4_1
        // drops it for every model.
        if (this.vivoVersion == VIVO_VERSION.VERSION_3_2 && Build.MODEL.contains("Y51A")) {
            list.remove("show_in_lockscreen_permission");
        }
        if (this.vivoVersion == VIVO_VERSION.VERSION_3_2 || this.vivoVersion == VIVO_VERSION.VERSION_2 || this.vivoVersion == VIVO_VERSION.VERSION_1 || this.vivoVersion == VIVO_VERSION.VERSION_4_1) {
            list.remove("back_show_permission");
        }
        if (this.vivoVersion == VIVO_VERSION.VERSION_4_4) {
            // For VERSION_4_4 the two tests cover every case. X20A and X9s models always lose
            // back_show_permission through the second test. Any other model loses it only when
            // majorOsVersion is below 7: a release "6.0" removes it, while "8.1.0" keeps it.
            if (!Build.MODEL.contains("X20A") && !Build.MODEL.contains("X9s") && this.majorOsVersion < 7) {
                list.remove("back_show_permission");
            }
            if (Build.MODEL.contains("X20A") || Build.MODEL.contains("X9s")) {
                list.remove("back_show_permission");
            }
        }
        // Ties system_dialing_permission to isVivoOsSupported; for example, a vivo on API 25 whose
        // ROM version is "3.0" loses it.
        if (!isVivoOsSupported()) {
            list.remove("system_dialing_permission");
        }
        return list;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event, AccessibilityService service) {
        Logger.debug("VivoGuideStrategy", "eventType = " + Integer.toHexString(event.getEventType()));
        Logger.error("VivoGuideStrategy", "pkgname = " + event.getPackageName());
        Logger.error("VivoGuideStrategy", "clsname = " + event.getClassName());
        Logger.error("VivoGuideStrategy", "currentPermission = " + this.currentPermission);
        // Dumps the active window through PermissionGuideUtil before any checks, so every event is
        // logged even when no handler acts.
        PermissionGuideUtil.dumpActiveWindow(service);
        AccessibilityNodeInfo info = service.getRootInActiveWindow();
        if (info == null) {
            return;
        }
        // When no permission is being repaired and no node carries the fixed in-progress label
        // text, Back is pressed; global action 1 is GLOBAL_ACTION_BACK. This repeats on each such
        // event, so a screen without that label keeps receiving Back presses.
        if (TextUtils.isEmpty(this.currentPermission)) {
            List<AccessibilityNodeInfo> infoList = info.findAccessibilityNodeInfosByText("修复中");
            if (infoList == null || infoList.size() == 0) {
                service.performGlobalAction(1);
            }
        }
        if (StringUtils.contentEquals(this.currentPermission, "toast_permission")) {
            // The toast branch fetches the root a second time instead of reusing info, and returns
            // if that fresh root is null.
            AccessibilityNodeInfo info2 = service.getRootInActiveWindow();
            if (info2 == null) {
                return;
            }
            handleFloatWindow(info2, service);
        } else if (StringUtils.contentEquals(this.currentPermission, "dial_noti_permission")) {
            handleDialNoti(info, service);
        } else if (StringUtils.contentEquals(this.currentPermission, "autoboot_permission")) {
            // "Y85A" contains "Y85", so the first test covers every non-Y85 model and the else-if
            // catches Y85A. Any other Y85 variant skips the screen scan and reports the step
            // finished at once, which matches completeAutoBoot marking those models half-auto
            // done.
            String phoneModel = Build.MODEL;
            if (!phoneModel.contains("Y85")) {
                handleAutoBoot(info, service);
            } else if (phoneModel.contains("Y85A")) {
                handleAutoBoot(info, service);
            } else {
                RepairUtils.sendFinishEvent("autoboot_permission");
            }
        } else if (StringUtils.contentEquals(this.currentPermission, "call_ringtone_permission")) {
            handleCallRingtone(info, service);
        } else if (StringUtils.contentEquals(this.currentPermission, "show_in_lockscreen_permission")) {
            handleLockScreen(info, service);
        } else if (StringUtils.contentEquals(this.currentPermission, "back_show_permission")) {
            handleBackShow(info, service);
        } else if (StringUtils.contentEquals(this.currentPermission, "install_short_cut")) {
            handleInstallShortCut(info, service);
        } else if (StringUtils.contentEquals(this.currentPermission, "background_protect_permission_lock") && this.backgroundProtectEnabled) {
            handleBackgroundProtect(info, service);
        }
    }

    @Override
    protected boolean isCheckEnabled() {
        return this.vivoVersion != VIVO_VERSION.VERSION_X_1;
    }

    @Override
    protected void completeAllowNotification() {
        super.completeAllowNotification();
        try {
            switch (this.vivoVersion) {
                case VERSION_3_2:
                    Intent allowNotiIntent = new Intent();
                    // NEW_TASK with CLEAR_TASK makes the status-bar screen start as the root of a
                    // fresh task.
                    allowNotiIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    allowNotiIntent.setClassName("com.android.systemui", "com.android.systemui.vivo.common.notification.StatusbarSettingActivity");
                    // The overlay on this path is built and posted even when showOnlyGuide is
                    // true; only the launched result gates it.
                    final boolean launched = startGuideIntent(allowNotiIntent, "allow_noti_permission", this.showOnlyGuide);
                    final Intent guideIntent = new Intent(this.context, OuterTwoStepPermissionActivityForVivoV4.class);
                    guideIntent.putExtra("guide_text_row_1", StringUtils.getFormattedAppString(ResIds.allowNotiStatusBarHint));
                    guideIntent.putExtra("guide_text_row_2", this.context.getString(ResIds.allowNotiSwitchHint));
                    guideIntent.putExtra("guide_img_row_1", ViewRegistry.getInstance().getView(GuideImages.allowNotiStatusBarImage));
                    guideIntent.putExtra("guide_img_row_2", ViewRegistry.getInstance().getView(GuideImages.allowNotiSwitchImage));
                    guideIntent.putExtra("guide_img_row_2_2", ViewRegistry.getInstance().getView(GuideImages.allowNotiSwitchImage2));
                    // The overlay is posted 40 ms after the settings launch, so it is started
                    // after the target screen.
                    MainThreadPoster.postDelayed(new Runnable() {
                        public void run() {
                            if (launched) {
                                VivoGuideStrategy.this.context.startActivity(guideIntent);
                            }
                        }
                    }, 40);
                    return;
                case VERSION_4:
                case VERSION_4_1:
                case VERSION_4_2:
                case VERSION_4_4:
                case VERSION_4_1_8:
                case VERSION_5_2_0:
                    Intent notiGuideIntent = new Intent();
                    notiGuideIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // Builds a package: URI from this app's own package name, for example
                    // "package:" followed by the context's package. This points
                    // APPLICATION_DETAILS_SETTINGS at this app.
                    Uri uri = Uri.parse("package:" + this.context.getPackageName());
                    notiGuideIntent.setData(uri);
                    final boolean lunched2 = startGuideIntent(notiGuideIntent, "allow_noti_permission", this.showOnlyGuide);
                    final Intent guideIntent2 = new Intent(this.context, OuterTwoStepPermissionActivityForVivoV4.class);
                    guideIntent2.putExtra("guide_text_row_1", this.context.getString(ResIds.allowNotiAppDetailsHint));
                    guideIntent2.putExtra("guide_text_row_2", this.context.getString(ResIds.allowNotiSwitchHint));
                    guideIntent2.putExtra("guide_img_row_1", ViewRegistry.getInstance().getView(GuideImages.allowNotiAppDetailsImage));
                    guideIntent2.putExtra("guide_img_row_2", ViewRegistry.getInstance().getView(GuideImages.allowNotiSwitchImage));
                    guideIntent2.putExtra("guide_img_row_2_2", ViewRegistry.getInstance().getView(GuideImages.allowNotiSwitchImage2));
                    MainThreadPoster.postDelayed(new Runnable() {
                        public void run() {
                            // FLAG_ACTIVITY_NEW_TASK plus FLAG_ACTIVITY_CLEAR_TASK are set
                            // inside the delayed runnable, just before the start.
                            guideIntent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            guideIntent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            if (lunched2) {
                                VivoGuideStrategy.this.context.startActivity(guideIntent2);
                            }
                        }
                    }, 40);
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            Logger.printTrace(e);
        }
    }

    @Override
    protected void completeAutoBoot() {
        super.completeAutoBoot();
        try {
            switch (this.vivoVersion) {
                case VERSION_1:
                case VERSION_2:
                    Intent autoBootIntent = new Intent();
                    autoBootIntent.setClassName("com.iqoo.secure", "com.iqoo.secure.MainGuideActivity");
                    final boolean launched = startGuideIntent(autoBootIntent, "autoboot_permission", this.showOnlyGuide);
                    // For VERSION_1 and VERSION_2 the overlay needs both overlays enabled and a
                    // reported launch. Its three rows put tap gestures on rows 1 and 3, with
                    // separate left margins.
                    if (!this.showOnlyGuide && launched) {
                        final Intent guideIntent = new Intent(this.context, OuterTwoStepPermissionActivity.class);
                        guideIntent.putExtra("guide_text_row_1", this.context.getString(ResIds.iqooSecureMainHint));
                        guideIntent.putExtra("guide_text_row_2", this.context.getString(ResIds.autoBootListHint));
                        guideIntent.putExtra("guide_text_row_3", StringUtils.getFormattedAppString(ResIds.findAppHint));
                        guideIntent.putExtra("guide_img_row_1", ViewRegistry.getInstance().getView(GuideImages.iqooSecureGuideImage));
                        guideIntent.putExtra("guide_img_row_2", ViewRegistry.getInstance().getView(GuideImages.autoBootListImage));
                        guideIntent.putExtra("guide_img_row_3", ViewRegistry.getInstance().getView(GuideImages.autoBootSwitchImage));
                        guideIntent.putExtra("guide_gesture_row_1", true);
                        guideIntent.putExtra("guide_gesture_row_3", true);
                        guideIntent.putExtra("guide_gesture_maring_left_row_1", GuideDimens.gestureMarginLeftFirst);
                        guideIntent.putExtra("guide_gesture_maring_left_row_3", GuideDimens.gestureMarginLeftThird);
                        MainThreadPoster.postDelayed(new Runnable() {
                            public void run() {
                                VivoGuideStrategy.this.context.startActivity(guideIntent);
                            }
                        }, 300);
                        return;
                    }
                    return;
                case VERSION_3:
                case VERSION_3_2:
                    Intent autoBootIntent2 = new Intent();
                    autoBootIntent2.setClassName("com.iqoo.secure", "com.iqoo.secure.MainActivity");
                    final boolean launched2 = startGuideIntent(autoBootIntent2, "autoboot_permission", this.showOnlyGuide);
                    if (!this.showOnlyGuide && launched2) {
                        // VERSION_3 and VERSION_3_2 use the i3 overlay class and the i3 list
                        // image. Otherwise they mirror the VERSION_1 flow.
                        final Intent guideIntent2 = new Intent(this.context, OuterTwoStepPermissionActivityForVIVOi3.class);
                        guideIntent2.putExtra("guide_text_row_1", this.context.getString(ResIds.iqooSecureMainHint));
                        guideIntent2.putExtra("guide_text_row_2", this.context.getString(ResIds.autoBootListHint));
                        guideIntent2.putExtra("guide_text_row_3", StringUtils.getFormattedAppString(ResIds.findAppHint));
                        guideIntent2.putExtra("guide_img_row_1", ViewRegistry.getInstance().getView(GuideImages.iqooSecureMainImage));
                        guideIntent2.putExtra("guide_img_row_2", ViewRegistry.getInstance().getView(GuideImages.autoBootListImageI3));
                        guideIntent2.putExtra("guide_img_row_3", ViewRegistry.getInstance().getView(GuideImages.autoBootSwitchImage));
                        guideIntent2.putExtra("guide_gesture_row_1", true);
                        guideIntent2.putExtra("guide_gesture_row_3", true);
                        guideIntent2.putExtra("guide_gesture_maring_left_row_1", GuideDimens.gestureMarginLeftFirst);
                        guideIntent2.putExtra("guide_gesture_maring_left_row_3", GuideDimens.gestureMarginLeftThird);
                        MainThreadPoster.postDelayed(new Runnable() {
                            public void run() {
                                VivoGuideStrategy.this.context.startActivity(guideIntent2);
                            }
                        }, 300);
                        return;
                    }
                    return;
                case VERSION_4:
                case VERSION_4_1_8:
                case VERSION_4_2:
                case VERSION_4_4:
                case VERSION_5_2_0:
                    boolean launched3;
                    String phoneModel = Build.MODEL;
                    // Chooses the target activity by model. "vivo Y85" (not Y85A) and "vivo Y53L"
                    // open the permission manager's tab screen with tabId "1". Every other model,
                    // Y85A included, opens the soft-permission detail screen for this package.
                    if (phoneModel.contains("Y85") && !phoneModel.contains("Y85A") || phoneModel.contains("vivo Y53L")) {
                        Intent autoBootIntent3 = new Intent();
                        autoBootIntent3.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity");
                        autoBootIntent3.putExtra("packagename", this.context.getPackageName());
                        autoBootIntent3.putExtra("tabId", "1");
                        launched3 = startGuideIntent(autoBootIntent3, "autoboot_permission", this.showOnlyGuide);
                    } else {
                        Intent autoBootIntent32 = new Intent();
                        autoBootIntent32.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
                        autoBootIntent32.setAction("secure.intent.action.softPermissionDetail");
                        autoBootIntent32.putExtra("packagename", this.context.getPackageName());
                        launched3 = startGuideIntent(autoBootIntent32, "autoboot_permission", this.showOnlyGuide);
                    }
                    Logger.infoFormat("VivoGuideStrategy", "actionAutoBootPermission model=[%s]", phoneModel);
                    // Only non-A Y85 models get this branch; Y53L falls to the else-if. Here the
                    // step is marked half-auto done before it is known whether the screen opened,
                    // and the overlay is shown even when showOnlyGuide is true, provided the
                    // launch was reported.
                    if (phoneModel.contains("Y85") && !phoneModel.contains("Y85A")) {
                        final Intent guideIntent3 = new Intent(this.context, OuterTwoStepPermissionActivity.class);
                        guideIntent3.putExtra("guide_text_row_1", this.context.getString(ResIds.autoBootSwitchHint));
                        guideIntent3.putExtra("guide_img_row_1", ViewRegistry.getInstance().getView(GuideImages.autoBootY85Image));
                        guideIntent3.putExtra("guide_img_row_2", ViewRegistry.getInstance().getView(GuideImages.autoBootSwitchImage));
                        guideIntent3.putExtra("guide_gesture_row_1", false);
                        guideIntent3.putExtra("guide_gesture_maring_left_row_1", GuideDimens.gestureMarginLeftSingle);
                        PermissionHelper.setHalfAutoDone("autoboot_permission");
                        if (launched3) {
                            MainThreadPoster.postDelayed(new Runnable() {
                                public void run() {
                                    VivoGuideStrategy.this.context.startActivity(guideIntent3);
                                }
                            }, 40);
                        }
                        return;
                    } else if (!this.showOnlyGuide) {
                        final Intent guideIntent4 = new Intent(this.context, OuterTwoStepPermissionActivity.class);
                        guideIntent4.putExtra("guide_text_row_1", this.context.getString(ResIds.autoBootSwitchHint));
                        guideIntent4.putExtra("guide_img_row_1", ViewRegistry.getInstance().getView(GuideImages.autoBootImage));
                        guideIntent4.putExtra("guide_gesture_row_1", false);
                        guideIntent4.putExtra("guide_gesture_maring_left_row_1", GuideDimens.gestureMarginLeftSingle);
                        if (launched3) {
                            MainThreadPoster.postDelayed(new Runnable() {
                                public void run() {
                                    VivoGuideStrategy.this.context.startActivity(guideIntent4);
                                }
                            }, 40);
                        }
                        return;
                    } else {
                        return;
                    }
                // VERSION_4_1 uses the security app's own detail screen instead of the permission
                // manager. The launched result is tested inside the runnable, after a 500 ms wait.
                case VERSION_4_1:
                    Intent autoBootIntent4 = new Intent();
                    autoBootIntent4.setClassName("com.iqoo.secure", "com.iqoo.secure.safeguard.SoftPermissionDetailActivity");
                    autoBootIntent4.setAction("secure.intent.action.softPermissionDetail");
                    autoBootIntent4.putExtra("packagename", this.context.getPackageName());
                    final boolean launched4 = startGuideIntent(autoBootIntent4, "autoboot_permission", this.showOnlyGuide);
                    if (!this.showOnlyGuide) {
                        final Intent guideIntent5 = new Intent(this.context, OuterTwoStepPermissionActivity.class);
                        guideIntent5.putExtra("guide_text_row_1", this.context.getString(ResIds.autoBootSwitchHint));
                        guideIntent5.putExtra("guide_img_row_1", ViewRegistry.getInstance().getView(GuideImages.autoBootImage));
                        guideIntent5.putExtra("guide_gesture_row_1", false);
                        guideIntent5.putExtra("guide_gesture_maring_left_row_1", GuideDimens.gestureMarginLeftSingle);
                        MainThreadPoster.postDelayed(new Runnable() {
                            public void run() {
                                if (launched4) {
                                    VivoGuideStrategy.this.context.startActivity(guideIntent5);
                                }
                            }
                        }, 500);
                        return;
                    }
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            Logger.printTrace(e);
        }
    }

    @Override
    protected void completeBackShow() {
        super.completeBackShow();
        try {
            Intent backShowIntent = new Intent();
            backShowIntent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
            backShowIntent.setAction("secure.intent.action.softPermissionDetail");
            backShowIntent.putExtra("packagename", this.context.getPackageName());
            // Clearing the latch before the launch lets handleBackShow show its toast again for
            // this attempt. If it were cleared after, events from the new screen could arrive
            // while it was still true.
            this.backShowGuideShown = false;
            final boolean launched = startGuideIntent(backShowIntent, "back_show_permission", this.showOnlyGuide);
            if (!this.showOnlyGuide && launched) {
                final Intent guideIntent = new Intent(this.context, OuterTwoStepPermissionActivity.class);
                guideIntent.putExtra("guide_text_row_1", this.context.getString(ResIds.backShowHint));
                guideIntent.putExtra("guide_img_row_1", ViewRegistry.getInstance().getView(GuideImages.backShowImage));
                guideIntent.putExtra("guide_gesture_row_1", false);
                guideIntent.putExtra("guide_gesture_maring_left_row_1", GuideDimens.gestureMarginLeftSingle);
                // guide_from_accessibility marks overlays that run alongside an accessibility
                // handler for the same permission; the other complete* methods set it on the same
                // kinds of overlays.
                guideIntent.putExtra("guide_from_accessibility", true);
                MainThreadPoster.postDelayed(new Runnable() {
                    public void run() {
                        VivoGuideStrategy.this.context.startActivity(guideIntent);
                    }
                }, 40);
            }
        } catch (Exception e) {
            Logger.error("VivoGuideStrategy", "actionBackShowPermission Exception:" + e.toString());
        }
    }

    @Override
    protected void completeBackgroundProtectLock() {
        super.completeBackgroundProtectLock();
        try {
            switch (this.vivoVersion) {
                case VERSION_1:
                case VERSION_2:
                case VERSION_3_2:
                case VERSION_4_1_8:
                case VERSION_4_1:
                case VERSION_4_2:
                    Intent backgroundLockIntent = new Intent();
                    backgroundLockIntent.setClassName("com.vivo.abe", "com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity");
                    // On the first family, showOnlyGuide marks the step done and half-auto done
                    // before startGuideIntent runs, so the record is written even if the screen
                    // fails to open.
                    if (this.showOnlyGuide) {
                        PermissionPrefs.putBoolean("done_setted_background_protect_permission_lock", true);
                        PermissionHelper.setHalfAutoDone("background_protect_permission_lock");
                    }
                    startGuideIntent(backgroundLockIntent, "background_protect_permission_lock", this.showOnlyGuide);
                    return;
                case VERSION_4:
                case VERSION_5_2_0:
                case VERSION_4_4:
                    Intent backgroundLockIntent2 = new Intent();
                    backgroundLockIntent2.setClassName("com.iqoo.powersaving", "com.iqoo.powersaving.PowerSavingManagerActivity");
                    // On the second family the same marking happens after the launch attempt,
                    // still regardless of its result.
                    final boolean launched = startGuideIntent(backgroundLockIntent2, "background_protect_permission_lock", this.showOnlyGuide);
                    if (this.showOnlyGuide) {
                        PermissionPrefs.putBoolean("done_setted_background_protect_permission_lock", true);
                        PermissionHelper.setHalfAutoDone("background_protect_permission_lock");
                    }
                    // Only rows 2 and 3 are filled, and the overlay is built whatever
                    // showOnlyGuide is.
                    final Intent guideIntent = new Intent(this.context, OuterTwoStepPermissionActivityForVivoV4.class);
                    guideIntent.putExtra("guide_text_row_2", this.context.getString(ResIds.powerSavingHint));
                    guideIntent.putExtra("guide_text_row_3", StringUtils.getFormattedAppString(ResIds.powerSavingAppHint));
                    guideIntent.putExtra("guide_img_row_2", ViewRegistry.getInstance().getView(GuideImages.powerSavingImage));
                    guideIntent.putExtra("guide_img_row_3", ViewRegistry.getInstance().getView(GuideImages.powerSavingAppImage));
                    MainThreadPoster.postDelayed(new Runnable() {
                        public void run() {
                            // The runnable turns off the accessibility handler for this permission
                            // even when launched is false. setFlags replaces any flags on the
                            // overlay intent with NEW_TASK alone.
                            VivoGuideStrategy.this.backgroundProtectEnabled = false;
                            guideIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (launched) {
                                VivoGuideStrategy.this.context.startActivity(guideIntent);
                            }
                        }
                    }, 40);
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            Logger.printTrace(e);
        }
    }

    @Override
    protected void completeCallRingtone() {
        super.completeCallRingtone();
        try {
            Intent guideIntent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
            guideIntent.setData(Uri.parse("package:" + this.context.getPackageName()));
            final boolean launched = startGuideIntent(guideIntent, "call_ringtone_permission", this.showOnlyGuide);
            if (!this.showOnlyGuide && launched) {
                final Intent showGuideIntent = new Intent(this.context, OuterTwoStepPermissionActivity.class);
                showGuideIntent.putExtra("guide_text_row_1", this.context.getString(ResIds.writeSettingsHint));
                showGuideIntent.putExtra("guide_img_row_1", ViewRegistry.getInstance().getView(GuideImages.writeSettingsImage));
                showGuideIntent.putExtra("guide_gesture_row_1", false);
                showGuideIntent.putExtra("guide_gesture_maring_left_row_1", GuideDimens.gestureMarginLeftSingle);
                showGuideIntent.putExtra("guide_from_accessibility", true);
                MainThreadPoster.postDelayed(new Runnable() {
                    public void run() {
                        VivoGuideStrategy.this.context.startActivity(showGuideIntent);
                    }
                }, 40);
            }
        } catch (Exception e) {
            Logger.error("VivoGuideStrategy", "actionCallRingtonePermission Exception:" + e.toString());
        }
    }

    @Override
    protected void completeDialNotification() {
        super.completeDialNotification();
        try {
            Logger.debug("qu", "dial_noti   action_insert");
            this.dialNotiGuideShown = false;
            final boolean launched = startGuideIntent(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), "dial_noti_permission", this.showOnlyGuide);
            if (!this.showOnlyGuide && launched) {
                final Intent guideIntent = new Intent(this.context, OuterTwoStepPermissionActivity.class);
                guideIntent.putExtra("guide_text_row_1", this.context.getString(ResIds.notificationListenerHint));
                guideIntent.putExtra("guide_img_row_1", ViewRegistry.getInstance().getView(GuideImages.notificationListenerImage));
                guideIntent.putExtra("guide_gesture_row_1", false);
                guideIntent.putExtra("guide_gesture_maring_left_row_1", GuideDimens.gestureMarginLeftSingle);
                guideIntent.putExtra("guide_from_accessibility", true);
                MainThreadPoster.postDelayed(new Runnable() {
                    public void run() {
                        VivoGuideStrategy.this.context.startActivity(guideIntent);
                    }
                }, 40);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void completeInstallShortcut() {
        super.completeInstallShortcut();
        try {
            switch (this.vivoVersion) {
                case VERSION_3_2:
                    Intent installShortCutIntent = new Intent();
                    installShortCutIntent.setClassName("com.iqoo.secure", "com.iqoo.secure.MainActivity");
                    final boolean launched = startGuideIntent(installShortCutIntent, "install_short_cut", this.showOnlyGuide);
                    final Intent guideIntent = new Intent(this.context, OuterTwoStepPermissionActivityForVIVOi3.class);
                    guideIntent.putExtra("guide_text_row_1", this.context.getString(ResIds.iqooSecureMainHint));
                    guideIntent.putExtra("guide_text_row_2", this.context.getString(ResIds.installShortcutListHint));
                    guideIntent.putExtra("guide_text_row_3", StringUtils.getFormattedAppString(ResIds.findAppHint));
                    guideIntent.putExtra("guide_img_row_1", ViewRegistry.getInstance().getView(GuideImages.iqooSecureMainImage));
                    guideIntent.putExtra("guide_img_row_2", ViewRegistry.getInstance().getView(GuideImages.installShortcutListImage));
                    guideIntent.putExtra("guide_img_row_3", ViewRegistry.getInstance().getView(GuideImages.installShortcutSwitchImage));
                    guideIntent.putExtra("guide_gesture_row_1", true);
                    guideIntent.putExtra("guide_gesture_row_3", true);
                    guideIntent.putExtra("guide_gesture_maring_left_row_1", GuideDimens.gestureMarginLeftFirst);
                    guideIntent.putExtra("guide_gesture_maring_left_row_3", GuideDimens.gestureMarginLeftThird);
                    guideIntent.putExtra("guide_from_accessibility", true);
                    MainThreadPoster.postDelayed(new Runnable() {
                        public void run() {
                            if (launched) {
                                VivoGuideStrategy.this.context.startActivity(guideIntent);
                            }
                        }
                    }, 300);
                    return;
                case VERSION_4_1:
                case VERSION_4_1_8:
                    Intent installShortCutIntent2 = new Intent();
                    installShortCutIntent2.setClassName("com.iqoo.secure", "com.iqoo.secure.safeguard.SoftPermissionDetailActivity");
                    installShortCutIntent2.setAction("secure.intent.action.softPermissionDetail");
                    installShortCutIntent2.putExtra("packagename", this.context.getPackageName());
                    final boolean launched2 = startGuideIntent(installShortCutIntent2, "install_short_cut", this.showOnlyGuide);
                    // Here only showOnlyGuide is checked before the post, and launched2 is tested
                    // inside the runnable. The overlay is therefore posted in any case and starts
                    // only if the screen opened.
                    if (!this.showOnlyGuide) {
                        final Intent guideIntent2 = new Intent(this.context, OuterTwoStepPermissionActivity.class);
                        guideIntent2.putExtra("guide_text_row_1", this.context.getString(ResIds.installShortcutHint));
                        guideIntent2.putExtra("guide_img_row_1", ViewRegistry.getInstance().getView(GuideImages.installShortcutImage));
                        guideIntent2.putExtra("guide_gesture_row_1", false);
                        guideIntent2.putExtra("guide_gesture_maring_left_row_1", GuideDimens.gestureMarginLeftSingle);
                        guideIntent2.putExtra("guide_from_accessibility", true);
                        MainThreadPoster.postDelayed(new Runnable() {
                            public void run() {
                                if (launched2) {
                                    VivoGuideStrategy.this.context.startActivity(guideIntent2);
                                }
                            }
                        }, 500);
                        return;
                    }
                    return;
                case VERSION_4:
                case VERSION_4_4:
                case VERSION_5_2_0:
                    Intent installShortCutIntent3 = new Intent();
                    installShortCutIntent3.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
                    installShortCutIntent3.setAction("secure.intent.action.softPermissionDetail");
                    installShortCutIntent3.putExtra("packagename", this.context.getPackageName());
                    final boolean launched3 = startGuideIntent(installShortCutIntent3, "install_short_cut", this.showOnlyGuide);
                    if (!this.showOnlyGuide && launched3) {
                        final Intent guideIntent3 = new Intent(this.context, OuterTwoStepPermissionActivity.class);
                        guideIntent3.putExtra("guide_text_row_1", this.context.getString(ResIds.installShortcutHint));
                        guideIntent3.putExtra("guide_img_row_1", ViewRegistry.getInstance().getView(GuideImages.installShortcutImage));
                        guideIntent3.putExtra("guide_gesture_row_1", false);
                        guideIntent3.putExtra("guide_gesture_maring_left_row_1", GuideDimens.gestureMarginLeftSingle);
                        guideIntent3.putExtra("guide_from_accessibility", true);
                        MainThreadPoster.postDelayed(new Runnable() {
                            public void run() {
                                VivoGuideStrategy.this.context.startActivity(guideIntent3);
                            }
                        }, 40);
                        return;
                    }
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            Logger.error("VivoGuideStrategy", "actionInstallShortCut Exception:" + e.toString());
        }
    }

    @Override
    protected void onStep(int step) {
        super.onStep(step);
        if (3 == step || 1 == step || 2 == step) {
            completeBackgroundProtect(true);
            return;
        }
        throw new IllegalArgumentException();
    }

    @Override
    protected void completeReadCallLog() {
        super.completeReadCallLog();
        try {
            if (this.vivoVersion == VIVO_VERSION.VERSION_4) {
                Intent readCallLogIntent = new Intent();
                readCallLogIntent.setClassName("com.iqoo.secure", "com.iqoo.secure.safeguard.PurviewTabActivity");
                final boolean launched = startGuideIntent(readCallLogIntent, "read_calllog_permission", this.showOnlyGuide);
                final Intent guideIntent = new Intent(this.context, OuterTwoStepPermissionActivity.class);
                guideIntent.putExtra("guide_text_row_1", StringUtils.getFormattedAppString(ResIds.purviewAppHint));
                guideIntent.putExtra("guide_text_row_2", this.context.getString(ResIds.purviewPermissionHint));
                guideIntent.putExtra("guide_text_row_3", this.context.getString(ResIds.purviewAllowHint));
                guideIntent.putExtra("guide_img_row_1", ViewRegistry.getInstance().getView(GuideImages.purviewAppImage));
                guideIntent.putExtra("guide_img_row_2", ViewRegistry.getInstance().getView(GuideImages.callLogPermissionImage));
                guideIntent.putExtra("guide_img_row_3", ViewRegistry.getInstance().getView(GuideImages.permissionAllowImage));
                MainThreadPoster.postDelayed(new Runnable() {
                    public void run() {
                        if (launched) {
                            VivoGuideStrategy.this.context.startActivity(guideIntent);
                        }
                    }
                }, 300);
            } else if (this.vivoVersion == VIVO_VERSION.VERSION_4_1) {
                Intent readCallLogIntent2 = new Intent();
                // The package name extra is put before the component is set; the order makes no
                // difference to the resulting intent.
                readCallLogIntent2.putExtra("packagename", this.context.getPackageName());
                readCallLogIntent2.setClassName("com.iqoo.secure", "com.iqoo.secure.safeguard.SoftPermissionDetailActivity");
                readCallLogIntent2.setAction("secure.intent.action.softPermissionDetail");
                final boolean launched2 = startGuideIntent(readCallLogIntent2, "read_calllog_permission", this.showOnlyGuide);
                final Intent guideIntent2 = new Intent(this.context, OuterTwoStepPermissionActivity.class);
                guideIntent2.putExtra("guide_text_row_2", this.context.getString(ResIds.callLogPermissionHint));
                guideIntent2.putExtra("guide_text_row_3", this.context.getString(ResIds.callLogAllowHint));
                guideIntent2.putExtra("guide_img_row_2", ViewRegistry.getInstance().getView(GuideImages.callLogPermissionImage));
                guideIntent2.putExtra("guide_img_row_3", ViewRegistry.getInstance().getView(GuideImages.permissionAllowImage));
                MainThreadPoster.postDelayed(new Runnable() {
                    public void run() {
                        if (launched2) {
                            VivoGuideStrategy.this.context.startActivity(guideIntent2);
                        }
                    }
                }, 300);
            } else if (this.vivoVersion == VIVO_VERSION.VERSION_4_1_8) {
                Intent readCallLogIntent3 = new Intent();
                readCallLogIntent3.putExtra("packagename", this.context.getPackageName());
                readCallLogIntent3.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
                readCallLogIntent3.setAction("secure.intent.action.softPermissionDetail");
                final boolean launched3 = startGuideIntent(readCallLogIntent3, "read_calllog_permission", this.showOnlyGuide);
                final Intent guideIntent3 = new Intent(this.context, OuterTwoStepPermissionActivity.class);
                guideIntent3.putExtra("guide_text_row_2", this.context.getString(ResIds.callLogPermissionHint));
                guideIntent3.putExtra("guide_text_row_3", this.context.getString(ResIds.callLogAllowHint));
                guideIntent3.putExtra("guide_img_row_2", ViewRegistry.getInstance().getView(GuideImages.callLogPermissionImage));
                guideIntent3.putExtra("guide_img_row_3", ViewRegistry.getInstance().getView(GuideImages.permissionAllowImage));
                MainThreadPoster.postDelayed(new Runnable() {
                    public void run() {
                        if (launched3) {
                            VivoGuideStrategy.this.context.startActivity(guideIntent3);
                        }
                    }
                }, 300);
            } else {
                // Versions with no call-log screen fall back to the background-protect flow, the
                // same target that onStep uses.
                completeBackgroundProtect(true);
            }
        } catch (Exception e) {
            Logger.printTrace(e);
        }
    }

    @Override
    protected void completeReadContacts() {
        super.completeReadContacts();
        try {
            if (this.vivoVersion == VIVO_VERSION.VERSION_4) {
                Intent readContactIntent = new Intent();
                readContactIntent.setClassName("com.iqoo.secure", "com.iqoo.secure.safeguard.PurviewTabActivity");
                final boolean launched = startGuideIntent(readContactIntent, "read_contact_permission", this.showOnlyGuide);
                final Intent guideIntent = new Intent(this.context, OuterTwoStepPermissionActivity.class);
                guideIntent.putExtra("guide_text_row_1", StringUtils.getFormattedAppString(ResIds.purviewAppHint));
                guideIntent.putExtra("guide_text_row_2", this.context.getString(ResIds.purviewPermissionHint));
                guideIntent.putExtra("guide_text_row_3", this.context.getString(ResIds.purviewAllowHint));
                guideIntent.putExtra("guide_img_row_1", ViewRegistry.getInstance().getView(GuideImages.purviewAppImage));
                guideIntent.putExtra("guide_img_row_2", ViewRegistry.getInstance().getView(GuideImages.contactsPermissionImage));
                guideIntent.putExtra("guide_img_row_3", ViewRegistry.getInstance().getView(GuideImages.permissionAllowImage));
                MainThreadPoster.postDelayed(new Runnable() {
                    public void run() {
                        if (launched) {
                            VivoGuideStrategy.this.context.startActivity(guideIntent);
                        }
                    }
                }, 300);
            } else if (this.vivoVersion == VIVO_VERSION.VERSION_4_1) {
                Intent readContactIntent2 = new Intent();
                readContactIntent2.setClassName("com.iqoo.secure", "com.iqoo.secure.safeguard.SoftPermissionDetailActivity");
                readContactIntent2.putExtra("packagename", this.context.getPackageName());
                readContactIntent2.setAction("secure.intent.action.softPermissionDetail");
                final boolean launched2 = startGuideIntent(readContactIntent2, "read_contact_permission", this.showOnlyGuide);
                final Intent guideIntent2 = new Intent(this.context, OuterTwoStepPermissionActivity.class);
                guideIntent2.putExtra("guide_text_row_2", this.context.getString(ResIds.contactsPermissionHint));
                guideIntent2.putExtra("guide_text_row_3", this.context.getString(ResIds.contactsAllowHint));
                guideIntent2.putExtra("guide_img_row_2", ViewRegistry.getInstance().getView(GuideImages.contactsPermissionImage));
                guideIntent2.putExtra("guide_img_row_3", ViewRegistry.getInstance().getView(GuideImages.permissionAllowImage));
                MainThreadPoster.postDelayed(new Runnable() {
                    public void run() {
                        if (launched2) {
                            VivoGuideStrategy.this.context.startActivity(guideIntent2);
                        }
                    }
                }, 300);
            } else if (this.vivoVersion == VIVO_VERSION.VERSION_4_1_8) {
                Intent readContactIntent3 = new Intent();
                readContactIntent3.putExtra("packagename", this.context.getPackageName());
                readContactIntent3.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
                readContactIntent3.setAction("secure.intent.action.softPermissionDetail");
                final boolean launched3 = startGuideIntent(readContactIntent3, "read_contact_permission", this.showOnlyGuide);
                final Intent guideIntent3 = new Intent(this.context, OuterTwoStepPermissionActivity.class);
                guideIntent3.putExtra("guide_text_row_2", this.context.getString(ResIds.contactsPermissionHint));
                guideIntent3.putExtra("guide_text_row_3", this.context.getString(ResIds.contactsAllowHint));
                guideIntent3.putExtra("guide_img_row_2", ViewRegistry.getInstance().getView(GuideImages.contactsPermissionImage));
                guideIntent3.putExtra("guide_img_row_3", ViewRegistry.getInstance().getView(GuideImages.permissionAllowImage));
                MainThreadPoster.postDelayed(new Runnable() {
                    public void run() {
                        if (launched3) {
                            VivoGuideStrategy.this.context.startActivity(guideIntent3);
                        }
                    }
                }, 300);
            } else {
                completeBackgroundProtect(true);
            }
        } catch (Exception e) {
            Logger.printTrace(e);
        }
    }

    @Override
    protected void completeShowInLockscreen() {
        super.completeShowInLockscreen();
        try {
            switch (this.vivoVersion) {
                case VERSION_3_2:
                    Intent lockScreenIntent = new Intent();
                    lockScreenIntent.setClassName("com.iqoo.secure", "com.iqoo.secure.MainActivity");
                    final boolean launched = startGuideIntent(lockScreenIntent, "show_in_lockscreen_permission", this.showOnlyGuide);
                    if (!this.showOnlyGuide && launched) {
                        final Intent guideIntent = new Intent(this.context, OuterTwoStepPermissionActivityForVIVOi3.class);
                        guideIntent.putExtra("guide_text_row_1", this.context.getString(ResIds.iqooSecureMainHint));
                        guideIntent.putExtra("guide_text_row_2", this.context.getString(ResIds.lockScreenListHint));
                        guideIntent.putExtra("guide_text_row_3", this.context.getString(ResIds.lockScreenSwitchHint));
                        guideIntent.putExtra("guide_text_row_4", StringUtils.getFormattedAppString(ResIds.lockScreenAppHint));
                        guideIntent.putExtra("guide_img_row_1", ViewRegistry.getInstance().getView(GuideImages.iqooSecureMainImage));
                        guideIntent.putExtra("guide_img_row_2", ViewRegistry.getInstance().getView(GuideImages.lockScreenListImage));
                        guideIntent.putExtra("guide_img_row_3", ViewRegistry.getInstance().getView(GuideImages.lockScreenSwitchImage));
                        guideIntent.putExtra("guide_img_row_4", ViewRegistry.getInstance().getView(GuideImages.appSwitchImageI3));
                        // Only row 1 is flagged for a gesture; a row-3 margin is supplied without
                        // a row-3 gesture flag.
                        guideIntent.putExtra("guide_gesture_row_1", true);
                        guideIntent.putExtra("guide_gesture_maring_left_row_1", GuideDimens.gestureMarginLeftFirst);
                        guideIntent.putExtra("guide_gesture_maring_left_row_3", GuideDimens.gestureMarginLeftThird);
                        guideIntent.putExtra("guide_from_accessibility", true);
                        MainThreadPoster.postDelayed(new Runnable() {
                            public void run() {
                                VivoGuideStrategy.this.context.startActivity(guideIntent);
                            }
                        }, 300);
                        return;
                    }
                    return;
                case VERSION_4_1:
                    Intent lockScreenIntent2 = new Intent();
                    lockScreenIntent2.setClassName("com.iqoo.secure", "com.iqoo.secure.safeguard.SoftPermissionDetailActivity");
                    lockScreenIntent2.setAction("secure.intent.action.softPermissionDetail");
                    lockScreenIntent2.putExtra("packagename", this.context.getPackageName());
                    final boolean launched2 = startGuideIntent(lockScreenIntent2, "show_in_lockscreen_permission", this.showOnlyGuide);
                    if (!this.showOnlyGuide && launched2) {
                        final Intent guideIntent2 = new Intent(this.context, OuterTwoStepPermissionActivity.class);
                        guideIntent2.putExtra("guide_text_row_1", this.context.getString(ResIds.lockScreenHint));
                        guideIntent2.putExtra("guide_img_row_1", ViewRegistry.getInstance().getView(GuideImages.lockScreenImage));
                        guideIntent2.putExtra("guide_gesture_row_1", false);
                        guideIntent2.putExtra("guide_gesture_maring_left_row_1", GuideDimens.gestureMarginLeftSingle);
                        guideIntent2.putExtra("guide_from_accessibility", true);
                        MainThreadPoster.postDelayed(new Runnable() {
                            public void run() {
                                VivoGuideStrategy.this.context.startActivity(guideIntent2);
                            }
                        }, 40);
                        return;
                    } else {
                        return;
                    }
                default:
                    Intent installShortCutIntent = new Intent();
                    installShortCutIntent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
                    installShortCutIntent.setAction("secure.intent.action.softPermissionDetail");
                    installShortCutIntent.putExtra("packagename", this.context.getPackageName());
                    final boolean launched3 = startGuideIntent(installShortCutIntent, "show_in_lockscreen_permission", this.showOnlyGuide);
                    if (!this.showOnlyGuide && launched3) {
                        final Intent guideIntent3 = new Intent(this.context, OuterTwoStepPermissionActivity.class);
                        guideIntent3.putExtra("guide_text_row_1", this.context.getString(ResIds.lockScreenHint));
                        guideIntent3.putExtra("guide_img_row_1", ViewRegistry.getInstance().getView(GuideImages.lockScreenImage));
                        guideIntent3.putExtra("guide_gesture_row_1", false);
                        guideIntent3.putExtra("guide_gesture_maring_left_row_1", GuideDimens.gestureMarginLeftSingle);
                        guideIntent3.putExtra("guide_from_accessibility", true);
                        MainThreadPoster.postDelayed(new Runnable() {
                            public void run() {
                                VivoGuideStrategy.this.context.startActivity(guideIntent3);
                            }
                        }, 40);
                        return;
                    } else {
                        return;
                    }
            }
        } catch (Exception e) {
            Logger.error("VivoGuideStrategy", "actionShowInLockScreenPermission Exception:" + e.toString());
        }
    }

    @Override
    protected void completeSystemDialing() {
        super.completeSystemDialing();
        if (PermissionAccessActivity.userAgreed) {
            IPermissionGuideStrategy.setDefaultDialer(this.context);
            PermissionPrefs.putBoolean("done_setted_system_dialing_permission", true);
            PermissionAccessActivity.userAgreed = false;
        }
    }

    @Override
    protected void completeToastPermission() {
        super.completeToastPermission();
        try {
            switch (this.vivoVersion) {
                case VERSION_3_2:
                case VERSION_3:
                    Intent toastIntent = new Intent();
                    toastIntent.setClassName("com.iqoo.secure", "com.iqoo.secure.MainActivity");
                    final boolean launched = startGuideIntent(toastIntent, "toast_permission", this.showOnlyGuide);
                    if (!this.showOnlyGuide && launched) {
                        final Intent guideIntent = new Intent(this.context, OuterTwoStepPermissionActivityForVIVOi3.class);
                        guideIntent.putExtra("guide_text_row_1", this.context.getString(ResIds.iqooSecureMainHint));
                        guideIntent.putExtra("guide_text_row_2", this.context.getString(ResIds.floatWindowListHint));
                        guideIntent.putExtra("guide_text_row_3", StringUtils.getFormattedAppString(ResIds.findAppHint));
                        guideIntent.putExtra("guide_img_row_1", ViewRegistry.getInstance().getView(GuideImages.iqooSecureMainImage));
                        guideIntent.putExtra("guide_img_row_2", ViewRegistry.getInstance().getView(GuideImages.floatWindowListImage));
                        guideIntent.putExtra("guide_img_row_3", ViewRegistry.getInstance().getView(GuideImages.appSwitchImageI3));
                        guideIntent.putExtra("guide_gesture_row_1", true);
                        guideIntent.putExtra("guide_gesture_row_3", true);
                        guideIntent.putExtra("guide_gesture_maring_left_row_1", GuideDimens.gestureMarginLeftFirst);
                        guideIntent.putExtra("guide_gesture_maring_left_row_3", GuideDimens.gestureMarginLeftThird);
                        guideIntent.putExtra("guide_from_accessibility", true);
                        MainThreadPoster.postDelayed(new Runnable() {
                            public void run() {
                                VivoGuideStrategy.this.context.startActivity(guideIntent);
                            }
                        }, 300);
                        return;
                    }
                    return;
                case VERSION_4:
                case VERSION_4_2:
                case VERSION_4_4:
                case VERSION_5_2_0:
                case VERSION_4_1_8:
                    this.floatWindowGuideShown = false;
                    Intent toastIntent2 = new Intent();
                    toastIntent2.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
                    toastIntent2.setAction("secure.intent.action.softPermissionDetail");
                    toastIntent2.putExtra("packagename", this.context.getPackageName());
                    final boolean launched2 = startGuideIntent(toastIntent2, "toast_permission", this.showOnlyGuide);
                    if (!this.showOnlyGuide && launched2) {
                        final Intent guideIntent2 = new Intent(this.context, OuterTwoStepPermissionActivity.class);
                        guideIntent2.putExtra("guide_text_row_1", this.context.getString(ResIds.floatWindowHint));
                        guideIntent2.putExtra("guide_img_row_1", ViewRegistry.getInstance().getView(GuideImages.floatWindowImage));
                        guideIntent2.putExtra("guide_gesture_row_1", false);
                        guideIntent2.putExtra("guide_gesture_maring_left_row_1", GuideDimens.gestureMarginLeftSingle);
                        guideIntent2.putExtra("guide_from_accessibility", true);
                        MainThreadPoster.postDelayed(new Runnable() {
                            public void run() {
                                VivoGuideStrategy.this.context.startActivity(guideIntent2);
                            }
                        }, 40);
                        return;
                    } else {
                        return;
                    }
                case VERSION_4_1:
                    this.floatWindowGuideShown = false;
                    Intent toastIntent3 = new Intent();
                    toastIntent3.setClassName("com.iqoo.secure", "com.iqoo.secure.safeguard.SoftPermissionDetailActivity");
                    toastIntent3.setAction("secure.intent.action.softPermissionDetail");
                    toastIntent3.putExtra("packagename", this.context.getPackageName());
                    final boolean launched3 = startGuideIntent(toastIntent3, "toast_permission", this.showOnlyGuide);
                    if (!this.showOnlyGuide && launched3) {
                        final Intent guideIntent3 = new Intent(this.context, OuterTwoStepPermissionActivity.class);
                        guideIntent3.putExtra("guide_text_row_1", this.context.getString(ResIds.floatWindowHint));
                        guideIntent3.putExtra("guide_img_row_1", ViewRegistry.getInstance().getView(GuideImages.floatWindowImage));
                        guideIntent3.putExtra("guide_gesture_row_1", false);
                        guideIntent3.putExtra("guide_gesture_maring_left_row_1", GuideDimens.gestureMarginLeftSingle);
                        guideIntent3.putExtra("guide_from_accessibility", true);
                        MainThreadPoster.postDelayed(new Runnable() {
                            public void run() {
                                VivoGuideStrategy.this.context.startActivity(guideIntent3);
                            }
                        }, 500);
                        return;
                    }
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            Logger.printTrace(e);
        }
    }

    @Override
    protected void completeBackgroundProtect(boolean fastReturn) {
        super.completeBackgroundProtect(fastReturn);
        try {
            if (this.vivoVersion == VIVO_VERSION.VERSION_1) {
                Intent backgroundProtectIntent = new Intent();
                backgroundProtectIntent.setClassName("com.iqoo.secure", "com.iqoo.secure.MainGuideActivity");
                final boolean launched = startGuideIntent(backgroundProtectIntent, "background_protect_permission", this.showOnlyGuide);
                final Intent guideIntent = new Intent(this.context, OuterTwoStepPermissionActivity.class);
                guideIntent.putExtra("guide_text_row_1", this.context.getString(ResIds.backgroundProtectStepOneHint));
                guideIntent.putExtra("guide_text_row_2", StringUtils.getFormattedAppString(ResIds.backgroundProtectAppHint));
                guideIntent.putExtra("guide_text_row_3", this.context.getString(ResIds.backgroundProtectStepThreeHint));
                guideIntent.putExtra("guide_img_row_1", ViewRegistry.getInstance().getView(GuideImages.iqooSecureGuideImage));
                guideIntent.putExtra("guide_img_row_1_2", ViewRegistry.getInstance().getView(GuideImages.backgroundProtectTabImageV1));
                guideIntent.putExtra("guide_img_row_2", ViewRegistry.getInstance().getView(GuideImages.backgroundProtectListImageV1));
                guideIntent.putExtra("guide_img_row_3", ViewRegistry.getInstance().getView(GuideImages.backgroundProtectSwitchImage));
                MainThreadPoster.postDelayed(new Runnable() {
                    public void run() {
                        if (launched) {
                            VivoGuideStrategy.this.context.startActivity(guideIntent);
                        }
                    }
                }, 300);
            } else if (this.vivoVersion == VIVO_VERSION.VERSION_2) {
                Intent backgroundProtectIntent2 = new Intent();
                backgroundProtectIntent2.setClassName("com.iqoo.secure", "com.iqoo.secure.MainGuideActivity");
                final boolean launched2 = startGuideIntent(backgroundProtectIntent2, "background_protect_permission", this.showOnlyGuide);
                final Intent guideIntent2 = new Intent(this.context, OuterTwoStepPermissionActivity.class);
                guideIntent2.putExtra("guide_text_row_1", this.context.getString(ResIds.backgroundProtectStepOneHint));
                guideIntent2.putExtra("guide_text_row_2", StringUtils.getFormattedAppString(ResIds.backgroundProtectAppHint));
                guideIntent2.putExtra("guide_text_row_3", this.context.getString(ResIds.backgroundProtectStepThreeHint));
                guideIntent2.putExtra("guide_img_row_1", ViewRegistry.getInstance().getView(GuideImages.backgroundProtectGuideImageV2));
                guideIntent2.putExtra("guide_img_row_1_2", ViewRegistry.getInstance().getView(GuideImages.backgroundProtectTabImageV2));
                guideIntent2.putExtra("guide_img_row_2", ViewRegistry.getInstance().getView(GuideImages.backgroundProtectListImageV2));
                guideIntent2.putExtra("guide_img_row_3", ViewRegistry.getInstance().getView(GuideImages.backgroundProtectSwitchImage));
                MainThreadPoster.postDelayed(new Runnable() {
                    public void run() {
                        if (launched2) {
                            VivoGuideStrategy.this.context.startActivity(guideIntent2);
                        }
                    }
                }, 300);
            } else if (this.vivoVersion == VIVO_VERSION.VERSION_3 || this.vivoVersion == VIVO_VERSION.VERSION_3_2) {
                Intent backgroundProtectIntent3 = new Intent();
                backgroundProtectIntent3.setClassName("com.iqoo.secure", "com.iqoo.secure.MainActivity");
                final boolean launched3 = startGuideIntent(backgroundProtectIntent3, "background_protect_permission", this.showOnlyGuide);
                final Intent guideIntent3 = new Intent(this.context, OuterTwoStepPermissionActivityForVIVOi3.class);
                guideIntent3.putExtra("guide_text_row_1", this.context.getString(ResIds.backgroundProtectStepOneHint));
                guideIntent3.putExtra("guide_text_row_2", StringUtils.getFormattedAppString(ResIds.backgroundProtectAppHint));
                guideIntent3.putExtra("guide_text_row_3", this.context.getString(ResIds.backgroundProtectStepThreeHint));
                guideIntent3.putExtra("guide_img_row_1", ViewRegistry.getInstance().getView(GuideImages.backgroundProtectGuideImageI3));
                guideIntent3.putExtra("guide_img_row_1_2", ViewRegistry.getInstance().getView(GuideImages.backgroundProtectTabImageI3));
                guideIntent3.putExtra("guide_img_row_2", ViewRegistry.getInstance().getView(GuideImages.backgroundProtectListImageI3));
                guideIntent3.putExtra("guide_img_row_3", ViewRegistry.getInstance().getView(GuideImages.backgroundProtectSwitchImage));
                MainThreadPoster.postDelayed(new Runnable() {
                    public void run() {
                        if (launched3) {
                            VivoGuideStrategy.this.context.startActivity(guideIntent3);
                        }
                    }
                }, 800);
            }
        } catch (ActivityNotFoundException e) {
            Logger.printTrace(e);
        }
    }

    @Override
    protected void completeWhiteList() {
        super.completeWhiteList();
        try {
            switch (this.vivoVersion) {
                case VERSION_1:
                case VERSION_2:
                    Intent whiteListIntent = new Intent();
                    whiteListIntent.setClassName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity");
                    final boolean launched = startGuideIntent(whiteListIntent, "white_list", this.showOnlyGuide);
                    final Intent guideIntent = new Intent(this.context, OuterPermissionActivity.class);
                    guideIntent.putExtra("viewstub_id", LayoutIds.guideViewStub);
                    guideIntent.putExtra("guidepic_id", ViewRegistry.getInstance().getView(GuideImages.whiteListImage));
                    guideIntent.putExtra("guide_hintone", StringUtils.getFormattedAppString(ResIds.whiteListHintOne));
                    guideIntent.putExtra("guide_hinttwo", StringUtils.getFormattedAppString(ResIds.whiteListHintTwo));
                    // VERSION_1 and VERSION_2 start the overlay straight away in the same call,
                    // not through a delayed post.
                    if (launched) {
                        this.context.startActivity(guideIntent);
                        return;
                    }
                    return;
                case VERSION_3:
                    Intent whiteListIntent2 = new Intent();
                    whiteListIntent2.setClassName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity");
                    final boolean launched2 = startGuideIntent(whiteListIntent2, "white_list", this.showOnlyGuide);
                    final Intent guideIntent2 = new Intent(this.context, OuterPermissionActivityForVivoi3.class);
                    guideIntent2.putExtra("viewstub_id", LayoutIds.guideViewStub);
                    guideIntent2.putExtra("guidepic_id", ViewRegistry.getInstance().getView(GuideImages.appSwitchImageI3));
                    guideIntent2.putExtra("guide_hintone", StringUtils.getFormattedAppString(ResIds.whiteListHintOne));
                    guideIntent2.putExtra("guide_hinttwo", this.context.getString(ResIds.whiteListHintTwoI3));
                    MainThreadPoster.postDelayed(new Runnable() {
                        public void run() {
                            if (launched2) {
                                VivoGuideStrategy.this.context.startActivity(guideIntent2);
                            }
                        }
                    }, 300);
                    return;
                case VERSION_3_2:
                    Intent whiteListIntent3 = new Intent();
                    whiteListIntent3.setClassName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity");
                    final boolean launched3 = startGuideIntent(whiteListIntent3, "white_list", this.showOnlyGuide);
                    final Intent guideIntent3 = new Intent(this.context, OuterPermissionActivityForVivoi3_2_7.class);
                    guideIntent3.putExtra("viewstub_id", LayoutIds.guideViewStub);
                    guideIntent3.putExtra("guidepic_id", ViewRegistry.getInstance().getView(GuideImages.appSwitchImageI3));
                    guideIntent3.putExtra("guide_hintone", StringUtils.getFormattedAppString(ResIds.whiteListHintOne));
                    guideIntent3.putExtra("guide_hinttwo", this.context.getString(ResIds.whiteListHintTwoI3));
                    MainThreadPoster.postDelayed(new Runnable() {
                        public void run() {
                            if (launched3) {
                                VivoGuideStrategy.this.context.startActivity(guideIntent3);
                            }
                        }
                    }, 300);
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            Logger.printTrace(e);
        }
    }

    /**
     * Acts only while the app's name is visible, then takes the first node with the fixed
     * float-window label. It finishes and presses Back once VivoPermissionChecker reports float
     * windows allowed. Otherwise it opens the pointer guide once per attempt.
     */
    private void handleFloatWindow(AccessibilityNodeInfo rootNode, AccessibilityService service) {
        if (containsText(rootNode, ConfigHandler.getInstance().getAppName())) {
            List<AccessibilityNodeInfo> tList = rootNode.findAccessibilityNodeInfosByText("悬浮窗");
            if (tList != null && tList.size() > 0) {
                Logger.info("VivoPermissionDebug", "currentPermission " + this.currentPermission);
                AccessibilityNodeInfo node = tList.get(0);
                if (VivoPermissionChecker.checkFloatWindowAllowed(this.context)) {
                    finishGuideByBack(service, this.currentPermission);
                    return;
                }
                Logger.info("VivoPermissionDebug", "open:false ");
                if (!this.floatWindowGuideShown) {
                    Logger.info("VivoPermissionDebug", "showguide");
                    launchGuideActivity(node);
                    this.floatWindowGuideShown = true;
                    Logger.info("VivoPermissionDebug", "in strategy, notify view change in toast");
                }
            }
        }
    }

    private void handleLockScreen(AccessibilityNodeInfo rootNode, AccessibilityService service) {
        if (containsText(rootNode, ConfigHandler.getInstance().getAppName())) {
            // Same shape as handleFloatWindow, but it keys on the lockscreen label and the
            // locked-screen check, and its latch is never cleared.
            List<AccessibilityNodeInfo> tList = rootNode.findAccessibilityNodeInfosByText("锁屏显示");
            if (tList != null && tList.size() > 0) {
                Logger.info("VivoPermissionDebug", "currentPermission " + this.currentPermission);
                AccessibilityNodeInfo node = tList.get(0);
                if (VivoPermissionChecker.checkLockedScreenAction(this.context)) {
                    finishGuideByBack(service, this.currentPermission);
                } else if (!this.lockScreenGuideShown) {
                    launchGuideActivity(node);
                    this.lockScreenGuideShown = true;
                    Logger.info("VivoPermissionDebug", "in strategy, notify view change in toast");
                }
            }
        }
    }

    private void handleDialNoti(AccessibilityNodeInfo rootNode, AccessibilityService service) {
        if (containsText(rootNode, ConfigHandler.getInstance().getAppName())) {
            // The anchor node is the app-name entry itself, because the listener settings list
            // apps rather than permission labels.
            List<AccessibilityNodeInfo> tList = rootNode.findAccessibilityNodeInfosByText(ConfigHandler.getInstance().getAppName());
            if (tList != null && tList.size() > 0) {
                Logger.info("VivoPermissionDebug", "currentPermission " + this.currentPermission);
                AccessibilityNodeInfo node = tList.get(0);
                if (VivoPermissionChecker.isNotificationListenerEnabled(this.context)) {
                    finishGuideByBack(service, this.currentPermission);
                } else if (!this.dialNotiGuideShown) {
                    // Showing the guide also records the step done and sends its finish event. On
                    // this path the guide counts as completion, without waiting for the listener
                    // to be enabled.
                    launchGuideActivity(node);
                    this.dialNotiGuideShown = true;
                    PermissionPrefs.putBoolean("done_setted_dial_noti_permission", true);
                    RepairUtils.sendFinishEvent("dial_noti_permission");
                    Logger.info("VivoPermissionDebug", "in strategy, notify view change in toast");
                }
            }
        }
    }

    private void handleAutoBoot(AccessibilityNodeInfo rootNode, AccessibilityService service) {
        // The app-name lookup is not null-checked, unlike the other handlers that use
        // containsText.
        if (rootNode.findAccessibilityNodeInfosByText(ConfigHandler.getInstance().getAppName()).size() > 0) {
            Logger.info("VivoPermissionDebug", "currentPermission " + this.currentPermission);
            List<AccessibilityNodeInfo> tList = rootNode.findAccessibilityNodeInfosByText("自启动");
            if (tList != null && tList.size() > 0) {
                Logger.error("VivoGuideStrategy", "Find 自启动");
                AccessibilityNodeInfo node = tList.get(0);
                if (VivoPermissionChecker.checkBgStartUpPermission(this.context)) {
                    finishGuideByBack(service, this.currentPermission);
                } else {
                    if (!this.halfAutoGuideShown) {
                        launchGuideActivity(node);
                        this.halfAutoGuideShown = true;
                        // The key joins "done_setted_half_auto" and the permission with no
                        // separator; for auto-boot it becomes
                        // "done_setted_half_autoautoboot_permission". It is written through
                        // PrefsUtils rather than PermissionPrefs.
                        PrefsUtils.putSpValue(AppContext.getContext(), "done_setted_half_auto" + this.currentPermission, Boolean.valueOf(true));
                        RepairUtils.sendFinishEvent("autoboot_permission");
                    }
                    Logger.info("VivoPermissionDebug", "in strategy, notify view change");
                }
            }
        }
    }

    private void handleBackgroundProtect(AccessibilityNodeInfo rootNode, AccessibilityService service) {
        // While the app's row is not on screen, the first scrollable node is scrolled. Each later
        // event tries again until the row appears, so a long list is paged through one event at a
        // time.
        if (!containsText(rootNode, ConfigHandler.getInstance().getAppName())) {
            NodeHelper.scrollFirstScrollable(rootNode);
            return;
        }
        List<AccessibilityNodeInfo> tList = rootNode.findAccessibilityNodeInfosByText(ConfigHandler.getInstance().getAppName());
        if (tList == null || tList.size() <= 0) {
            NodeHelper.scrollFirstScrollable(rootNode);
            return;
        }
        Logger.info("VivoPermissionDebug", "currentPermission " + this.currentPermission);
        AccessibilityNodeInfo node = tList.get(0);
        // Completion here is read from the on-screen switch: a checked child in the row finishes
        // the step and presses Back. An unchecked row opens the guide once and otherwise waits.
        if (!hasCheckedChild(node.getParent())) {
            if (!this.protectToastGuideShown) {
                launchGuideActivity(node);
                this.protectToastGuideShown = true;
                Logger.info("VivoPermissionDebug", "in strategy, notify view change in toast");
                return;
            }
            return;
        }
        finishGuideByBack(service, this.currentPermission);
    }

    private void handleCallRingtone(AccessibilityNodeInfo rootNode, AccessibilityService service) {
        // Unlike the other handlers there is no app-name gate, because the write-settings screen
        // is reached for this package directly. Only the fixed switch label is searched.
        List<AccessibilityNodeInfo> tList = rootNode.findAccessibilityNodeInfosByText("允许修改系统设置");
        if (tList != null && tList.size() > 0) {
            Logger.info("VivoPermissionDebug", "currentPermission " + this.currentPermission);
            AccessibilityNodeInfo node = tList.get(0);
            if (VivoPermissionChecker.isAllowedBySystem(this.context)) {
                finishGuideByBack(service, this.currentPermission);
            } else if (!this.systemSettingGuideShown) {
                launchGuideActivity(node);
                this.systemSettingGuideShown = true;
                Logger.info("VivoPermissionDebug", "in strategy, notify view change in toast");
            }
        }
    }

    private void handleBackShow(AccessibilityNodeInfo rootNode, AccessibilityService service) {
        if (containsText(rootNode, ConfigHandler.getInstance().getAppName())) {
            List<AccessibilityNodeInfo> tList = rootNode.findAccessibilityNodeInfosByText("后台弹出");
            if (tList != null && tList.size() > 0) {
                Logger.info("VivoPermissionDebug", "currentPermission " + this.currentPermission);
                AccessibilityNodeInfo node = tList.get(0);
                if (VivoPermissionChecker.checkStartBgActivityPermission(this.context)) {
                    finishGuideByBack(service, this.currentPermission);
                } else if (!this.backShowGuideShown) {
                    // The toast is placed above the row. For row bounds top 400 and bottom 520,
                    // the height is 120 and centerY is 460, so y = 460 - 120 - 4 = 336, which is
                    // 64 px above the row's top edge.
                    Rect bounds = new Rect();
                    node.getParent().getBoundsInScreen(bounds);
                    showGuideToast(bounds.centerY() - bounds.height() - 4);
                    this.backShowGuideShown = true;
                    Logger.info("VivoPermissionDebug", "in strategy, notify view change in toast");
                }
            }
        }
    }

    private void handleInstallShortCut(AccessibilityNodeInfo rootNode, AccessibilityService service) {
        // Gated on the app name and the fixed shortcut label. Showing the guide also sends the
        // finish event, but the done preference is written only through finishGuideByBack.
        if (containsText(rootNode, ConfigHandler.getInstance().getAppName())) {
            List<AccessibilityNodeInfo> tList = rootNode.findAccessibilityNodeInfosByText("桌面快捷方式");
            if (tList != null && tList.size() > 0) {
                Logger.info("VivoPermissionDebug", "currentPermission " + this.currentPermission);
                AccessibilityNodeInfo node = tList.get(0);
                if (VivoPermissionChecker.hasLauncherShortcut(this.context)) {
                    finishGuideByBack(service, this.currentPermission);
                } else if (!this.shortCutGuideShown) {
                    launchGuideActivity(node);
                    this.shortCutGuideShown = true;
                    RepairUtils.sendFinishEvent("install_short_cut");
                    Logger.info("VivoPermissionDebug", "in strategy, notify view change in toast");
                }
            }
        }
    }

    /**
     * Records "done_setted_" plus the permission, for example "done_setted_toast_permission". It
     * then sends the finish event and marks half-auto done before pressing Back, so the records
     * are written before the settings screen is left.
     */
    private void finishGuideByBack(AccessibilityService service, String permission) {
        Logger.info("VivoPermissionDebug", "performGlobalBack");
        PermissionPrefs.putBoolean("done_setted_" + permission, true);
        RepairUtils.sendFinishEvent(permission);
        PermissionHelper.setHalfAutoDone(permission);
        service.performGlobalAction(1);
    }

    /**
     * Treats a null root, a null result and an empty result all as not found.
     */
    private boolean containsText(AccessibilityNodeInfo rootNode, String text) {
        if (rootNode == null) {
            return false;
        }
        List<AccessibilityNodeInfo> results = rootNode.findAccessibilityNodeInfosByText(text);
        if (results == null || results.size() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Sends the centre and height of the node's parent row, not the label node itself. For parent
     * bounds left 0, top 300, right 1080 and bottom 420, the extras are height 120, x 540 and y
     * 360.
     */
    private void launchGuideActivity(AccessibilityNodeInfo node) {
        Rect rect = new Rect();
        node.getParent().getBoundsInScreen(rect);
        Intent intent = new Intent(this.context, VivoGuildActivity.class);
        intent.putExtra("height", rect.height());
        intent.putExtra("x", rect.centerX());
        intent.putExtra("y", rect.centerY());
        this.context.startActivity(intent);
    }

    /**
     * Shows the back-show hint as a custom-view toast through the application context.
     */
    private void showGuideToast(int y) {
        View rootView = LayoutInflater.from(this.context).inflate(LayoutIds.backShowToast, null);
        Toast toast = new Toast(this.context.getApplicationContext());
        // Duration 0 is Toast.LENGTH_SHORT.
        toast.setDuration(0);
        toast.setView(rootView);
        // Gravity 55 is 0x37, that is TOP (0x30) with FILL_HORIZONTAL (0x07). The toast spans the
        // width, and y is its offset from the top of the screen.
        toast.setGravity(55, 0, y);
        toast.show();
    }
}
