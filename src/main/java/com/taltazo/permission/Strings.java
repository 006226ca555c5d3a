package com.taltazo.permission;

import com.fingerplaycn.ringtone.R;

/**
 * String resources of the guide texts.
 */
public final class Strings {
    public static final int permission_default_title = R.string.permission_default_title;
    public static final int permission_autoboot_title = R.string.permission_autoboot_title;
    public static final int permission_autoboot_2_title = R.string.permission_autoboot_2_title;
    public static final int permission_background_protect_miui5_title = R.string.permission_background_protect_miui5_title;
    public static final int permission_call_title = R.string.permission_call_title;
    public static final int permission_background_protect_title = R.string.permission_background_protect_title;
    public static final int permission_toast_title = R.string.permission_toast_title;
    public static final int permission_application_title = R.string.permission_application_title;
    public static final int permission_background_protect_lock_title = R.string.permission_background_protect_lock_title;
    public static final int permission_background_protect_miui_title = R.string.permission_background_protect_miui_title;
    public static final int permission_background_protect_huawei_v4_title = R.string.permission_background_protect_huawei_v4_title;
    public static final int permission_white_list_title = R.string.permission_white_list_title;
    public static final int permission_zte_white_list_title = R.string.permission_zte_white_list_title;
    public static final int permission_smartisan_background_protect_title = R.string.permission_smartisan_background_protect_title;
    public static final int permission_notification_title = R.string.permission_notification_title;
    public static final int permission_call_phone_title = R.string.permission_call_phone_title;
    public static final int permission_background_frozen_title = R.string.permission_background_frozen_title;
    public static final int permission_oppo_background_frozen_title = R.string.permission_oppo_background_frozen_title;
    public static final int permission_doze_title = R.string.permission_doze_title;
    public static final int permission_background_running_title = R.string.permission_background_running_title;
    public static final int permission_power_optimization_title = R.string.permission_power_optimization_title;
    public static final int permission_read_calllog_title = R.string.permission_read_calllog_title;
    public static final int permission_dont_optimize_power_title = R.string.permission_dont_optimize_power_title;
    public static final int permission_read_contact_title = R.string.permission_read_contact_title;
    public static final int permission_dial_noti_title = R.string.permission_dial_noti_title;
    public static final int permission_call_ringtone_title = R.string.permission_call_ringtone_title;
    public static final int permission_show_in_lockscreen_title = R.string.permission_show_in_lockscreen_title;
    public static final int permission_back_show_title = R.string.permission_back_show_title;
    public static final int permission_system_dialing_text = R.string.permission_system_dialing_text;
    public static final int permission_autoboot_summary = R.string.permission_autoboot_summary;
    public static final int permission_background_protect_summary = R.string.permission_background_protect_summary;
    public static final int permission_toast_summary = R.string.permission_toast_summary;
    public static final int permission_background_protect_lock_summary = R.string.permission_background_protect_lock_summary;
    public static final int permission_background_protect_miui_summary = R.string.permission_background_protect_miui_summary;
    public static final int permission_notification_summary = R.string.permission_notification_summary;
    public static final int permission_call_phone_summary = R.string.permission_call_phone_summary;
    public static final int permission_background_frozen_summary = R.string.permission_background_frozen_summary;
    public static final int permission_oppo_background_frozen_summary = R.string.permission_oppo_background_frozen_summary;
    public static final int permission_read_calllog_summary = R.string.permission_read_calllog_summary;
    public static final int permission_dont_optimize_power_summary = R.string.permission_dont_optimize_power_summary;
    public static final int permission_doze_summary = R.string.permission_doze_summary;
    public static final int permission_read_contact_summary = R.string.permission_read_contact_summary;
    public static final int permission_dial_noti_summary = R.string.permission_dial_noti_summary;
    public static final int permission_call_ringtone_summary = R.string.permission_call_ringtone_summary;
    public static final int permission_show_in_lockscreen_summary = R.string.permission_show_in_lockscreen_summary;
    public static final int permission_back_show_summary = R.string.permission_back_show_summary;
    public static final int permission_allow_noti_summary = R.string.permission_allow_noti_summary;
    public static final int permission_install_shortcut_summary = R.string.permission_install_shortcut_summary;
    public static final int default_dialer_dialog_button = R.string.default_dialer_dialog_button;
}
