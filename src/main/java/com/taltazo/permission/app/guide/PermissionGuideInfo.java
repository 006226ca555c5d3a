package com.taltazo.permission.app.guide;

import com.taltazo.permission.utils.Permission;

import java.util.List;

/**
 * What the host app tells the guide library about itself.
 */
public interface PermissionGuideInfo {
    String getTitle();

    String getDescription();

    List<Permission> getRequiredPermissions();

    boolean isEnabled();

    String getActionText();

    boolean isGuideShown();

    String getAppName();

    boolean isSupported();

    String getBrand();

    String getModel();

    String getSettingsKey();

    String getIntroText();

    String getHelpUrl();

    List<Permission> getAllPermissions();

    String getPackageLabel();

    int getIconRes();

    String getStatusText();

    String getSummary();

    String getFooterText();

    boolean isAutoStart();
}
