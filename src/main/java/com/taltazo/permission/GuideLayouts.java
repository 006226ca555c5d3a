package com.taltazo.permission;

import com.fingerplaycn.ringtone.R;

/**
 * Layout resources of the step-picture and web pages.
 */
public final class GuideLayouts {
    public static final int layout_webview_page = R.layout.perm_layout_webview_page;
    public static final int permissionDialog = R.layout.perm_specific_dialog;
    public static final int permissionGroup = R.layout.perm_permission_group;
    public static final int permissionItem = R.layout.perm_permission_section;
}
