/*
 * Renders one row of the permission list. It inflates a layout with an icon, title, status icon
 * and hint, binds an AccessibilityItem through setupModel, and recolors itself from the item's
 * enabled state in updateState. setupModel must be called before isGranted, updateState or
 * getPermissionTitle, because each of them reads the item.
 */
package com.taltazo.permission.accessibilitypermission;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltazo.permission.ColorKeys;
import com.taltazo.permission.LayoutIds;
import com.taltazo.permission.ResourceIds;
import com.taltazo.permission.accessibilitypermission.item.AccessibilityItem;
import com.taltazo.permission.app.ConfigHandler;
import com.taltazo.permission.utils.ResourceUtil;
import com.taltazo.permission.utils.guide.PermissionHelper;
import com.taltazo.permission.widget.PermissionIconFontTextView;

public class PermissionItemView extends RelativeLayout {

    // 依次是图标，主标题，状态标记图标, 设置提示文案
    private PermissionIconFontTextView iconView;
    private TextView titleView;
    private PermissionIconFontTextView statusIcon;
    private TextView hintView;

    private AccessibilityItem item;
    /**
     * Read from config once, at construction. It is a boxed Boolean that updateState unboxes.
     */
    private Boolean showHint;

    public PermissionItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        RelativeLayout.inflate(getContext(), LayoutIds.permissionItem, this);
        iconView = (PermissionIconFontTextView) findViewById(ResourceIds.itemIcon);
        titleView = (TextView) findViewById(ResourceIds.itemTitle);
        statusIcon = (PermissionIconFontTextView) findViewById(ResourceIds.itemStatusIcon);
        hintView = (TextView) findViewById(ResourceIds.itemHint);
        showHint = ConfigHandler.getInstance().isAutoStart();

    }

    /**
     * Reports the item's live enabled state, not a cached value, so it can change between calls.
     */
    public boolean isGranted() {
        return item.isEnabled();
    }

    /**
     * The activity uses this to decide which rows get a click listener. It is true only for
     * granted rows on devices without half-auto support when the config enables the hint.
     */
    public boolean isHintVisible() {
        return hintView.getVisibility() == VISIBLE;
    }

    /**
     * Granted rows get the granted colors and one status glyph. Denied rows get the denied colors,
     * another glyph, and always hide the hint.
     */
    public void updateState() {
        if (item.isEnabled()) {
            titleView.setTextColor(getResources().getColor(ColorKeys.grantedText));
            iconView.setTextColor(ResourceUtil.getColorRes(ColorKeys.grantedText));
            statusIcon.setText("d");
            statusIcon.setTextColor(ResourceUtil.getColorRes(ColorKeys.grantedStatusIcon));
            if (PermissionHelper.getHalfAutoSupported()) {
                hintView.setVisibility(View.GONE);
            } else {
                if (showHint) {
                    hintView.setVisibility(View.VISIBLE);

                } else {
                    hintView.setVisibility(View.GONE);

                }
            }

        } else {
            titleView.setTextColor(getResources().getColor(ColorKeys.deniedText));
            iconView.setTextColor(ResourceUtil.getColorRes(ColorKeys.deniedText));
            statusIcon.setText("c");
            statusIcon.setTextColor(ResourceUtil.getColorRes(ColorKeys.deniedStatusIcon));

            hintView.setVisibility(View.GONE);
        }
    }

    public String getPermissionTitle() {
        return item.getTitle();
    }

    public void setupModel(AccessibilityItem item) {
        // The row takes its id from the item so the activity can find it with item.getId(). The
        // item is stored before updateState reads it.
        setId(item.getId());
        iconView.setText(item.getKey());
        titleView.setText(item.getTitle());
        this.item = item;
        updateState();
    }

}
