/*
 * Holds the permission guide's configuration in one lazily created, process-wide instance exposed
 * as PermissionGuideInfo. The static setup method writes the host app's values into that instance,
 * and each interface getter returns one field as it currently stands. Callers may obtain the
 * instance before or after setup runs, because both paths use the same object and the getters read
 * the fields on every call.
 */
package com.taltazo.permission.app;

import app.util.log.Logger;
import com.taltazo.permission.utils.Permission;
import com.taltazo.permission.app.guide.PermissionGuideInfo;

import java.util.ArrayList;
import java.util.List;

public final class ConfigHandler implements PermissionGuideInfo {

    public static final String TAG = "a";

    private ConfigHandler() {
        Logger.info(TAG, "ConfigHandler init");
    }

    /**
     * Volatile so that a thread seeing a non-null value under the double-checked locking below
     * also sees a fully constructed object.
     */
    private static volatile PermissionGuideInfo instance;

    /**
     * The second null check inside the lock stops two threads that both passed the outer check
     * from building two instances.
     */
    public static PermissionGuideInfo getInstance() {
        if (instance == null) {
            synchronized (ConfigHandler.class) {
                if (instance == null) {
                    instance = new ConfigHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Only setup writes fields (app name, icon, the overview's pending title and hint, permissions,
     * agreement page); every other field keeps its initial value: lists stay empty, strings stay
     * null, and booleans keep their defaults.
     */
    private List<Permission> permissions = new ArrayList<>();
    private List<Permission> extraPermissions = new ArrayList<>();
    private boolean needGuide = false;
    private boolean floatWindowEnabled = false;
    private boolean needFinishCheck = false;
    private boolean backgroundEnabled = true;
    private String appName;
    private String guideImage;
    private int iconRes;
    private String introText;
    private String title;
    private String extra = "";
    private String description;
    private String link;
    private String secondStep;
    private String helpUrl;
    private String firstStep;
    private String secondDesc;
    private String manufacturer;
    private String settingsPackage;

    /**
     * The host app's name, launcher icon, the overview's title and hint while permissions are
     * pending, the permissions it needs and its agreement page.
     */
    public static void setup(String appName, int iconRes, String pendingTitle, String pendingHint,
                             List<Permission> permissions, String agreementUrl) {
        // The cast holds because the only assignment to instance creates a ConfigHandler.
        ConfigHandler config = (ConfigHandler) getInstance();
        config.appName = appName;
        config.iconRes = iconRes;
        // pendingTitle is stored in guideImage, which getBrand returns, and pendingHint in extra,
        // which getStatusText returns and which is "" until setup runs.
        config.guideImage = pendingTitle;
        config.extra = pendingHint;
        // Clearing first makes repeated setup calls replace the list rather than append to it;
        // entries are copied as given, duplicates included, and a null list makes addAll throw
        // after the fields above are already written and the list emptied.
        config.permissions.clear();
        config.permissions.addAll(permissions);
        // The agreement page is kept in introText, which getIntroText returns.
        config.introText = agreementUrl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public List<Permission> getRequiredPermissions() {
        return extraPermissions;
    }

    @Override
    public boolean isEnabled() {
        return needGuide;
    }

    @Override
    public String getActionText() {
        return helpUrl;
    }

    @Override
    public boolean isGuideShown() {
        return needFinishCheck;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public boolean isSupported() {
        return backgroundEnabled;
    }

    @Override
    public String getBrand() {
        return guideImage;
    }

    @Override
    public String getModel() {
        return settingsPackage;
    }

    @Override
    public String getSettingsKey() {
        return manufacturer;
    }

    @Override
    public String getIntroText() {
        return introText;
    }

    @Override
    public String getHelpUrl() {
        return firstStep;
    }

    @Override
    public List<Permission> getAllPermissions() {
        // Returns the same list object that setup clears and refills, so a holder of this
        // reference sees later setup contents, and changes made through it alter the
        // configuration.
        return permissions;
    }

    @Override
    public String getPackageLabel() {
        return secondStep;
    }

    @Override
    public int getIconRes() {
        return iconRes;
    }

    @Override
    public String getStatusText() {
        return extra;
    }

    @Override
    public String getSummary() {
        return link;
    }

    @Override
    public String getFooterText() {
        return secondDesc;
    }

    @Override
    public boolean isAutoStart() {
        return floatWindowEnabled;
    }
}
