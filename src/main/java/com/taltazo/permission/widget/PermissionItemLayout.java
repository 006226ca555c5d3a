/*
 * Renders one row of the permission guide list. setPermission resolves an AccessibilityItem for
 * the permission through the strategy factory, then binds one of three looks: open, enabled or
 * waiting. The refresh methods rebind the already loaded item to one of those looks without
 * reloading it. Each bind sets the icon glyph, title, colors and which of the action icon, status
 * and description views are visible, and does nothing until an item has been loaded.
 */
package com.taltazo.permission.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.log.Logger;
import com.taltazo.permission.ColorKeys;
import com.taltazo.permission.GuideImages;
import com.taltazo.permission.LayoutIds;
import com.taltazo.permission.ResourceIds;
import com.taltazo.permission.accessibilitypermission.item.AccessibilityItem;
import com.taltazo.permission.app.ConfigHandler;
import com.taltazo.permission.utils.ResourceUtil;
import com.taltazo.permission.utils.guide.PermissionHelper;
import com.taltazo.permission.strategy.PermissionStrategyFactory;

/**
 * 权限引导列表项
 */
public class PermissionItemLayout extends ConstraintLayout {

    private PermissionIconFontTextView iconView;
    private PermissionIconFontTextView actionIcon;
    private TextView titleView;
    private TextView statusView;
    private TextView descView;

    /**
     * Null until setPermission loads an item, and null again if the factory returns null; every
     * bind method returns early while it is null.
     */
    private AccessibilityItem permissionRes;

    public PermissionItemLayout(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this as parent attaches the row's children directly to this layout, and
        // the view lookups below run once.
        ViewGroup.inflate(context, LayoutIds.permissionItem, this);

        iconView = findViewById(ResourceIds.itemIcon);
        actionIcon = findViewById(ResourceIds.itemActionIcon);
        titleView = findViewById(ResourceIds.itemTitle);
        statusView = findViewById(ResourceIds.itemStatus);
        descView = findViewById(ResourceIds.itemDesc);
    }

    private void loadPermission(String permission) {
        permissionRes = PermissionStrategyFactory.createStrategy(permission);
    }

    /**
     * Enabled look: icon and title in the enabled color, and an action glyph whose visibility,
     * like the status view's, depends on the flags below.
     */
    private void bindEnabledState() {
        if (permissionRes == null) {
            return;
        }
        iconView.setText(permissionRes.getKey());
        iconView.setTextColor(getResources().getColor(ColorKeys.enabledText));

        actionIcon.setText("d");
        actionIcon.setTextColor(ResourceUtil.getColorRes(ColorKeys.actionIconColor));
        titleView.setText(permissionRes.getTitle());
        titleView.setTextColor(getResources().getColor(ColorKeys.enabledText));
        // With auto-start on, the description is shown or hidden together with the action icon;
        // otherwise its visibility is left as the previous binding set it, for example hidden
        // after bindOpenState.
        if (ConfigHandler.getInstance().isAutoStart()) {
            if (PermissionHelper.getHalfAutoSupported()) {
                descView.setVisibility(View.GONE);
                actionIcon.setVisibility(View.GONE);
                // The status view's text and background are not set here, so it shows whatever
                // text and background were bound last.
                statusView.setVisibility(View.VISIBLE);
            } else {
                descView.setVisibility(View.VISIBLE);
                actionIcon.setVisibility(View.VISIBLE);
                statusView.setVisibility(View.GONE);
            }
        } else {
            if (PermissionHelper.getHalfAutoSupported()) {
                actionIcon.setVisibility(View.GONE);
                statusView.setVisibility(View.VISIBLE);
            } else {
                actionIcon.setVisibility(View.VISIBLE);
                statusView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Open look: default colors, with only the status view visible as a button labelled 开启 on the
     * open background.
     */
    private void bindOpenState() {
        if (permissionRes == null) {
            return;
        }
        iconView.setText(permissionRes.getKey());
        iconView.setTextColor(getResources().getColor(ColorKeys.defaultText));

        actionIcon.setVisibility(View.GONE);
        descView.setVisibility(View.GONE);

        titleView.setText(permissionRes.getTitle());
        titleView.setTextColor(getResources().getColor(ColorKeys.defaultText));

        statusView.setText("开启");
        statusView.setBackground(getResources().getDrawable(GuideImages.openButtonBg));
        statusView.setVisibility(View.VISIBLE);
        statusView.setTextColor(ResourceUtil.getColorRes(ColorKeys.openButtonText));

    }

    /**
     * Waiting look: the same layout as the open look, labelled 等待开启 with the waiting background
     * and text color.
     */
    private void bindWaitingState() {
        if (permissionRes == null) {
            return;
        }
        iconView.setText(permissionRes.getKey());
        iconView.setTextColor(ResourceUtil.getColorRes(ColorKeys.defaultText));

        actionIcon.setVisibility(View.GONE);
        descView.setVisibility(View.GONE);

        titleView.setText(permissionRes.getTitle());
        titleView.setTextColor(getResources().getColor(ColorKeys.defaultText));

        statusView.setText("等待开启");
        statusView.setBackground(getResources().getDrawable(GuideImages.waitingButtonBg));
        statusView.setVisibility(View.VISIBLE);
        statusView.setTextColor(getResources().getColor(ColorKeys.waitingButtonText));
    }

    /**
     * 0 gives the open look and 1 the enabled look; any other value, such as 2 or -1, gives the
     * waiting look.
     */
    private void bindState(int state) {
        if (state == 0) {
            bindOpenState();
        } else if (state == 1) {
            bindEnabledState();
        } else {
            bindWaitingState();
        }
    }

    public AccessibilityItem getPermissionRes() {
        return permissionRes;
    }

    /**
     * A null or empty permission is logged and returns null instead of this, so chained calls must
     * check the result; otherwise the item is reloaded and bound each time.
     */
    public PermissionItemLayout setPermission(String permission, int state) {
        if (!TextUtils.isEmpty(permission)) {
            loadPermission(permission);
            bindState(state);
        } else {
            Logger.error("HalfAutoListItemLayout", "permission isEmpty");
            return null;
        }
        return this;
    }

    /**
     * Rebinds the loaded item to the enabled look; like the other refresh methods, it does nothing
     * if no item is loaded.
     */
    public void refreshEnabled() {
        bindEnabledState();
    }

    public void refreshOpen() {
        bindOpenState();
    }

    public void refreshWaiting() {
        bindWaitingState();
    }



}
