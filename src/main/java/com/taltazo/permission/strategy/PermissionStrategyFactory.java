package com.taltazo.permission.strategy;

import com.taltazo.permission.accessibilitypermission.item.AccessibilityItem;
import com.taltazo.permission.accessibilitypermission.item.AllowNotificationItem;
import com.taltazo.permission.accessibilitypermission.item.AutoBootItem;
import com.taltazo.permission.accessibilitypermission.item.BackShowItem;
import com.taltazo.permission.accessibilitypermission.item.BackgroundProtectToggleItem;
import com.taltazo.permission.accessibilitypermission.item.BatterySaverItem;
import com.taltazo.permission.accessibilitypermission.item.CallRingtoneItem;
import com.taltazo.permission.accessibilitypermission.item.DesktopShortcutItem;
import com.taltazo.permission.accessibilitypermission.item.DialNotificationItem;
import com.taltazo.permission.accessibilitypermission.item.LockScreenItem;
import com.taltazo.permission.app.ConfigHandler;
import com.taltazo.permission.utils.Permission;

import java.util.ArrayList;
import java.util.List;

/**
 * Guide keys for the permissions the app configured, and the row model of each key.
 */
public class PermissionStrategyFactory {
    /**
     * A new list on every call, so callers may change it.
     */
    public static List<String> getPermissionKeys() {
        List<String> keys = new ArrayList<>();
        for (Permission permission : ConfigHandler.getInstance().getAllPermissions()) {
            keys.add(keyOf(permission));
        }
        return keys;
    }

    private static String keyOf(Permission permission) {
        switch (permission) {
            case TOAST: return "toast_permission";
            case SHORTCUT: return "install_short_cut";
            case AUTO_BOOT: return "autoboot_permission";
            case CALL_RINGTONE: return "call_ringtone_permission";
            case DIAL_NOTI: return "dial_noti_permission";
            case BACKGROUND_PROTECT: return "background_protect_permission_lock";
            case LOCK_SCREEN_SHOW: return "show_in_lockscreen_permission";
            case BACKGROUND_SHOW: return "back_show_permission";
            case TRUST_APP: return "background_protect_permission";
            case DONT_OPTIMIZE_POWER: return "don_not_optimize_power";
            case ALLOW_NOTI: return "allow_noti_permission";
            case SYSTEM_DIALING: return "system_dialing_permission";
            case BACKGROUND_FROZEN: return "background_frozen_permission";
            default: return "call_phone_permission";
        }
    }

    public static AccessibilityItem createStrategy(String key) {
        switch (key) {
            case "autoboot_permission": return new AutoBootItem();
            case "allow_noti_permission": return new AllowNotificationItem();
            case "dial_noti_permission": return new DialNotificationItem();
            case "don_not_optimize_power": return new BatterySaverItem();
            case "install_short_cut": return new DesktopShortcutItem();
            case "call_ringtone_permission": return new CallRingtoneItem();
            case "background_protect_permission_lock": return new BackgroundProtectToggleItem();
            case "back_show_permission": return new BackShowItem();
            case "show_in_lockscreen_permission": return new LockScreenItem();
            default: return new AccessibilityItem(key, "c");
        }
    }

    /**
     * One item per key, in the keys' order.
     */
    public static List<AccessibilityItem> createStrategies(List<String> keys) {
        List<AccessibilityItem> items = new ArrayList<>();
        for (String key : keys) {
            items.add(createStrategy(key));
        }
        return items;
    }
}
