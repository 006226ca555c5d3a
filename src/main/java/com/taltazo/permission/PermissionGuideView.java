package com.taltazo.permission;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import com.taltazo.base.util.TypefaceUtils;
import com.taltazo.permission.utils.PermissionPrefs;

public class PermissionGuideView extends LinearLayout {
    private TextView descriptionView;
    private TextView titleView;
    private TextView iconView;
    private TextView statusView;
    private TextView actionButton;
    private IPermissionGuideStrategy strategy;

    public PermissionGuideView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Swaps the pending icon for the open button. A click records a done_setted_ preference for
     * this permission and hands off to the strategy. setStrategy must be called first.
     */
    void showOpenButton(final String permission) {
        iconView.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);

        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                PermissionPrefs.putBoolean("done_setted_" + permission, true);
                // This map is built but never passed anywhere.
                Map<String, String > value = new HashMap<String, String>();
                value.put("event", "event_accessiblity_guide_hand_open");
                value.put("permission", permission);
                strategy.performAction(permission);
            }
        });
    }

    /**
     * Inflates the layout into this view, so every later view lookup depends on the resource ids
     * it contains.
     */
    void initViews(Context context) {
        LinearLayout.inflate(context, LayoutIds.permissionGuideView, this);

        this.descriptionView = (TextView) findViewById(ResourceIds.guideDescription);
        this.titleView = (TextView) findViewById(ResourceIds.guideTitle);
        this.iconView = (TextView) findViewById(ResourceIds.guideIcon);
        this.statusView = (TextView) findViewById(ResourceIds.guideStatus);
        this.actionButton = (TextView) findViewById(ResourceIds.guideAction);

        iconView.setTypeface(TypefaceUtils.icon3Typeface);
        // The icon is the glyph "n" drawn in the icon font, not text.
        iconView.setText("n");
        iconView.setTextColor(getResources().getColor(ColorKeys.iconColor));
    }

    /**
     * Pending state shows only the icon; the status view and the action button are hidden.
     */
    void showPendingState() {
        iconView.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
    }

    void setDescription(String description, Typeface typeface) {
        this.descriptionView.setText(description);
        this.descriptionView.setTypeface(typeface);
    }

    void setStrategy(IPermissionGuideStrategy strategy) {
        this.strategy = strategy;
    }

    void setTitle(String title) {
        this.titleView.setText(title);
    }
}
