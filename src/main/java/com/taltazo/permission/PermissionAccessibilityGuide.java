package com.taltazo.permission;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.taltazo.permission.utils.TPBaseActivity;
import com.taltazo.permission.utils.guide.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The automatic guide: lists the device's permissions still off; its button first has the user
 * turn the accessibility service on, then opens the next permission's page, where the strategy's
 * accessibility handling turns the switch on. It closes once nothing is left.
 */
public class PermissionAccessibilityGuide extends TPBaseActivity {
    private IPermissionGuideStrategy strategy;
    private final List<String> pending = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.accessibilityGuide);
        strategy = PermissionGuideStrategyFactory.createStrategy(this);
        findViewById(ResourceIds.accessibilityGuideAction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PermissionHelper.isAccessibilityOpened()) {
                    startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                } else if (!pending.isEmpty()) {
                    strategy.performAction(pending.get(0));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        pending.clear();
        StringBuilder list = new StringBuilder();
        for (String key : strategy.getPermissionList()) {
            if (!strategy.isPermissionGranted(key)) {
                pending.add(key);
                list.append(pending.size()).append(". ").append(IPermissionGuideStrategy.permissionTextMap.get(key)).append('\n');
            }
        }
        if (pending.isEmpty()) {
            finish();
            return;
        }
        ((TextView) findViewById(ResourceIds.accessibilityGuideList)).setText(list.toString().trim());
        ((TextView) findViewById(ResourceIds.accessibilityGuideAction)).setText(PermissionHelper.isAccessibilityOpened()
                ? ResIds.accessibilityGuideNext : ResIds.accessibilityGuideOpen);
    }
}
