package com.taltazo.permission;

import com.fingerplaycn.ringtone.R;

/**
 * Layout resources of the guide screens.
 */
public final class LayoutIds {
    public static final int activityAnimStepsPermission = R.layout.perm_activity_anim_steps_permission;
    public static final int activityPermissionAccess = R.layout.perm_activity_permission_access;
    public static final int dialogLayout = R.layout.perm_dialog_layout;
    public static final int itemLayout = R.layout.perm_item_layout;
    public static final int permissionDialog = R.layout.perm_permission_dialog;
    public static final int permissionFinishCheckDialog = R.layout.perm_permission_finish_check_dialog;
    public static final int permissionGuideHalfAuto = R.layout.perm_permission_guide_half_auto;
    public static final int permissionGuideView = R.layout.perm_permission_guide_view;
    public static final int permissionItem = R.layout.perm_permission_item;
    public static final int permission_guide_activity_layout = R.layout.perm_permission_guide_activity_layout;
    public static final int funcBarSecondary = R.layout.perm_func_bar_secondary;
    public static final int commonDialog = R.layout.perm_common_dialog;
    public static final int guideDialog = R.layout.perm_guide_dialog;
    public static final int accessibilityGuide = R.layout.pg_accessibility_guide;
    // named members the ROM guides read
    public static final int VIVO_ICON_OPEN_BLUE = R.layout.pg_vivo_icon_open_blue;
    public static final int VIVO_PERMISSION2_AUTO_ICON_OPEN_BLUE = R.layout.pg_vivo_permission2_auto_icon_open_blue;
    public static final int VIVO_SOFTWARE_POINT_NUM = R.layout.pg_vivo_software_point_num;
    public static final int VIVO_TOAST_TWO = R.layout.pg_vivo_toast_two;
    public static final int VIVO_TRUST_FOUR = R.layout.pg_vivo_trust_four;
    public static final int VIVO_TRUST_THREE = R.layout.pg_vivo_trust_three;
    public static final int VIVO_V1_AUTO = R.layout.pg_vivo_v1_auto;
    public static final int backShowToast = R.layout.pg_back_show_toast;
    public static final int guideContainer = R.layout.pg_guide_container;
    public static final int guideItem = R.layout.pg_guide_item;
    public static final int guideViewStub = R.layout.pg_guide_view_stub;
    public static final int guide_background_protect = R.layout.pg_guide_background_protect;
    public static final int guide_huawei_general = R.layout.pg_guide_huawei_general;
    public static final int guide_shortcut = R.layout.pg_guide_shortcut;
    public static final int guide_single_picture = R.layout.pg_guide_single_picture;
    public static final int guide_toast_notification = R.layout.pg_guide_toast_notification;
    public static final int guide_toast_system_manager = R.layout.pg_guide_toast_system_manager;
    public static final int layoutOppo1107Step2 = R.layout.pg_layout_oppo1107_step2;
    public static final int layoutOppoAutobootPermission = R.layout.pg_layout_oppo_autoboot_permission;
    public static final int layoutOppoBackgroundProtectionPermission = R.layout.pg_layout_oppo_background_protection_permission;
    public static final int layoutOppoColorsAutoBootPermission = R.layout.pg_layout_oppo_colors_auto_boot_permission;
    public static final int layoutOppoColorsOpenNotification = R.layout.pg_layout_oppo_colors_open_notification;
    public static final int layoutOppoMaskAutobootPermission = R.layout.pg_layout_oppo_mask_autoboot_permission;
    public static final int layoutOppoMaskBackgroundPermission = R.layout.pg_layout_oppo_mask_background_permission;
    public static final int layoutOppoToastStepThree = R.layout.pg_layout_oppo_toast_step_three;
    public static final int layoutOppoTrustPermissionStepTwo = R.layout.pg_layout_oppo_trust_permission_step_two;
    public static final int layoutOppoV20MaskAutoBoot = R.layout.pg_layout_oppo_v20_mask_auto_boot;
    public static final int layoutOppoV20MaskBackground = R.layout.pg_layout_oppo_v20_mask_background;
    public static final int layoutPermissionOpenToast = R.layout.pg_layout_permission_open_toast;
    public static final int layoutTrustPermissionStep = R.layout.pg_layout_trust_permission_step;
    public static final int outerGuideRow = R.layout.pg_outer_guide_row;
    public static final int outerPermission = R.layout.pg_outer_permission;
    public static final int outerTwoStep = R.layout.pg_outer_two_step;
    public static final int vivoBackprotectStep2 = R.layout.pg_vivo_backprotect_step2;
    public static final int vivoGuild = R.layout.pg_vivo_guild;
    public static final int vivoV1Trust = R.layout.pg_vivo_v1_trust;
    public static final int vivoV3Shortcut = R.layout.pg_vivo_v3_shortcut;
    public static final int vivoWhiteList = R.layout.pg_vivo_white_list;
    public static final int E0 = R.layout.pg_huawei_e0;
    public static final int F0 = R.layout.pg_huawei_f0;
    public static final int G0 = R.layout.pg_huawei_g0;
    public static final int H0 = R.layout.pg_huawei_h0;
    public static final int I0 = R.layout.pg_huawei_i0;
    public static final int J0 = R.layout.pg_huawei_j0;
    public static final int K0 = R.layout.pg_huawei_k0;
    public static final int L0 = R.layout.pg_huawei_l0;
    public static final int M0 = R.layout.pg_huawei_m0;
    public static final int N0 = R.layout.pg_huawei_n0;
    public static final int SAMSUNG_7_BOOT_THREE = R.layout.pg_samsung_7_boot_three_layout;
    public static final int SAMSUNG_APP_DETAIL_STEP_TWO = R.layout.pg_samsung_app_detail_step_two_layout;
    public static final int SAMSUNG_BACKGROUND_PERMISSION = R.layout.pg_samsung_background_permission_layout;
    public static final int SAMSUNG_BOOT_THREE = R.layout.pg_samsung_boot_three_layout;
    public static final int SAMSUNG_NOTE4_BOOT_THREE = R.layout.pg_samsung_note4_boot_three_layout;
    public static final int SAMSUNG_POWER_THREE = R.layout.pg_samsung_power_three_layout;
    public static final int SAMSUNG_TOAST_TWO = R.layout.pg_samsung_toast_two_layout;
    public static final int zteBackground = R.layout.pg_zte_background_layout;
    public static final int zteTutorialOne = R.layout.pg_zte_tutorial_one_layout;
    public static final int zteV6Auto = R.layout.pg_zte_v6_auto_layout;
    public static final int zteV6TrustTwo = R.layout.pg_zte_v6_trust_two_layout;
    public static final int zteV7Auto = R.layout.pg_zte_v7_auto_layout;
    public static final int zteWhiteList = R.layout.pg_zte_white_list_layout;
}
