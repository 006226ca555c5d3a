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
    public static final int accessibilityGuide = R.layout.perm_accessibility_guide;
}
