package com.taltazo.permission;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import com.taltazo.permission.common.Constants;
import com.taltazo.permission.utils.TPBaseActivity;
import com.taltazo.permission.utils.guide.PermissionHelper;
import com.taltazo.permission.utils.guide.RxBus;

import rx.Subscription;
import rx.functions.Action1;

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
    private Subscription connected;
    private Subscription interrupted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.accessibilityGuide);
        strategy = PermissionGuideStrategyFactory.createStrategy(this);
        // The service posts itself once connected: from then on its events go to this strategy.
        connected = RxBus.getInstance().observeEvents(PermissionAccessibilityService.class)
                .subscribe(new Action1<PermissionAccessibilityService>() {
                    @Override
                    public void call(PermissionAccessibilityService service) {
                        attach(strategy, service);
                    }
                });
        interrupted = RxBus.getInstance().observeEvents(Constants.class)
                .subscribe(new Action1<Constants>() {
                    @Override
                    public void call(Constants event) {
                        PermissionAccessibilityService.setListener(null);
                    }
                });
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

    /**
     * Hands the connected service and every later event to the strategy.
     */
    static void attach(final IPermissionGuideStrategy strategy, final AccessibilityService service) {
        strategy.onAccessibilityServiceAttached(service);
        PermissionAccessibilityService.setListener(new PermissionAccessibilityService.AccessibilityListener() {
            @Override
            public void onEvent(AccessibilityEvent event) {
                strategy.onAccessibilityEvent(event, service);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        connected.unsubscribe();
        interrupted.unsubscribe();
    }
}
