package com.taltazo.permission;

import com.taltazo.permission.views.Interfaces.IPermissionWrapperView;

/*
 * Describes one permission page: title, permission keys and wrapper views
 */

public class PermissionPageConfig {
    /**
     * The wrapperViews grid is 2D; the code here does not tie its shape to permissionKeys.
     */
    public String title;
    public String[] permissionKeys;
    public IPermissionWrapperView[][] wrapperViews;
    public boolean enabled;

    /**
     * Pages built with this constructor are enabled by default.
     */
    public PermissionPageConfig(String title, String[] permissionKeys, IPermissionWrapperView[][] wrapperViews) {
        this(title, permissionKeys, wrapperViews, true);
    }

    public PermissionPageConfig(String title, String[] permissionKeys, IPermissionWrapperView[][] wrapperViews, boolean enabled) {
        this.title = title;
        this.permissionKeys = permissionKeys;
        this.wrapperViews = wrapperViews;
        this.enabled = enabled;
    }
}
