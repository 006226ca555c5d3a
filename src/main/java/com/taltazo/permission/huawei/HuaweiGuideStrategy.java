package com.taltazo.permission.huawei;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.view.accessibility.AccessibilityEvent;

import com.taltazo.permission.AccessibilityEventType;
import com.taltazo.permission.IPermissionGuideStrategy;
import com.taltazo.permission.utils.guide.PermissionHelper;
import com.taltazo.permission.utils.rom.SystemProperties;

/**
 * Base of the Huawei guides. romType tells the EMUI generation, which decides the pages and hints:
 * 1 below EMUI 3.0, 2 for 3.0, 3 for 3.1, 4 for 4.0, 5 for 4.1, 6 for 5.x, 7 for 8.x, 8 for 9 and
 * later, 9 when the version can't be read. systemVersionCode is the EMUI version as digits
 * (EmotionUI_9.0.0 gives 900, 4.1 gives 410). enabled is true when the accessibility service is on and the guide
 * has a page handler, so the switches are turned on for the user and no picture hint is needed.
 */
public abstract class HuaweiGuideStrategy extends IPermissionGuideStrategy {
    public static int systemVersionCode;
    protected boolean enabled;
    protected int romType;

    public HuaweiGuideStrategy(Context context) {
        super(context);
        romType = resolveRomType(context);
        systemVersionCode = parseVersionCode(SystemProperties.get("ro.build.version.emui"));
        enabled = PermissionHelper.isAccessibilityOpened() && createStrategy() != null;
    }

    public abstract HuaweiBaseHandler createStrategy();

    public static int resolveRomType(Context context) {
        String emui = SystemProperties.get("ro.build.version.emui");
        int code = parseVersionCode(emui);
        if (code == 0) {
            return 9;
        }
        int major = code / 100;
        int minor = code / 10 % 10;
        if (major < 3) return 1;
        if (major == 3) return minor == 0 ? 2 : 3;
        if (major == 4) return minor == 0 ? 4 : 5;
        if (major == 5) return 6;
        return major == 8 ? 7 : 8;
    }

    private static int parseVersionCode(String emui) {
        String digits = emui == null ? "" : emui.replaceAll("[^0-9.]", "");
        String[] parts = digits.split("\\.");
        if (parts.length == 0 || parts[0].isEmpty()) {
            return 0;
        }
        int code = Integer.parseInt(parts[0]) * 100;
        for (int i = 1; i < 3 && i < parts.length && !parts[i].isEmpty(); i++) {
            code += Math.min(9, Integer.parseInt(parts[i])) * (i == 1 ? 10 : 1);
        }
        return code;
    }

    /**
     * Events come only from the system manager and Settings, where the guides' pages are.
     */
    @Override
    public void onAccessibilityServiceAttached(AccessibilityService service) {
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        info.packageNames = new String[]{"com.huawei.systemmanager", "com.android.settings"};
        info.eventTypes = AccessibilityEvent.TYPES_ALL_MASK;
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
        info.notificationTimeout = 1000;
        info.flags |= AccessibilityServiceInfo.FLAG_REPORT_VIEW_IDS;
        service.setServiceInfo(info);
    }

    /**
     * Only while a step is in progress: with none, no page is the guide's to switch on.
     */
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event, AccessibilityService service) {
        HuaweiBaseHandler handler = createStrategy();
        if (handler != null && event != null && currentPermission != null) {
            handler.handleEvent(event, service, eventTypeOf(currentPermission));
        }
    }

    private static AccessibilityEventType eventTypeOf(String key) {
        if (key == null) return AccessibilityEventType.DEFAULT;
        switch (key) {
            case "autoboot_permission": return AccessibilityEventType.AUTOBOOT;
            case "background_protect_permission_lock": return AccessibilityEventType.BACKGROUNDPROTECT;
            case "dial_noti_permission": return AccessibilityEventType.DIALNOTI;
            case "call_ringtone_permission": return AccessibilityEventType.CALLRINGTONE;
            case "install_short_cut": return AccessibilityEventType.SHORTCUT;
            case "toast_permission": return AccessibilityEventType.TOAST;
            case "system_dialing_permission": return AccessibilityEventType.SYSTEMDIALING;
            default: return AccessibilityEventType.DEFAULT;
        }
    }
}
