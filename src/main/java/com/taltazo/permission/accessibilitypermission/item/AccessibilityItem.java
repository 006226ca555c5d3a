package com.taltazo.permission.accessibilitypermission.item;

import android.view.View;

import com.taltazo.permission.IPermissionGuideStrategy;
import com.taltazo.permission.utils.PermissionPrefs;
import com.taltazo.permission.utils.guide.PermissionHelper;

/**
 * One permission row: its guide key, an icon-font glyph, the titles from the strategy's text maps
 * and whether it is already granted. Each item has its own view id.
 */
public class AccessibilityItem {
    private final int id = View.generateViewId();
    private final String permissionKey;
    private final String glyph;

    public AccessibilityItem(String permissionKey, String glyph) {
        this.permissionKey = permissionKey;
        this.glyph = glyph;
    }

    public int getId() {
        return id;
    }

    public String getKey() {
        return glyph;
    }

    public String getTitle() {
        return IPermissionGuideStrategy.permissionTextMap.get(permissionKey);
    }

    public String getPrimaryText() {
        return IPermissionGuideStrategy.permissionTextMap.get(permissionKey);
    }

    public String getDescription() {
        return IPermissionGuideStrategy.permissionSummaryMap.get(permissionKey);
    }

    /**
     * Keys without a check of their own count as granted once their guide step is marked done.
     */
    public boolean isEnabled() {
        return PermissionPrefs.getBoolean("done_setted_" + permissionKey, false)
                || PermissionHelper.isHalfAutoDone(permissionKey);
    }
}
