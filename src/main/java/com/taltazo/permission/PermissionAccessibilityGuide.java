package com.taltazo.permission;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import com.taltazo.permission.common.Constants;
import com.taltazo.permission.utils.TPBaseActivity;
import com.taltazo.permission.utils.guide.PermissionHelper;
import com.taltazo.permission.utils.guide.RxBus;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The automatic guide: it asks the user to turn on the accessibility service, and once the service
 * connects it hands the service and its events to this device's strategy, which opens the first
 * pending settings page and walks it.
 */
public class PermissionAccessibilityGuide extends TPBaseActivity {
    private Subscription connected;
    private Subscription interrupted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.accessibilityGuide);
        final IPermissionGuideStrategy strategy =
                PermissionGuideStrategyFactory.createStrategyFor(this, true);
        connected = RxBus.getInstance().observeEvents(PermissionAccessibilityService.class)
                .subscribe(new Action1<PermissionAccessibilityService>() {
                    @Override
                    public void call(PermissionAccessibilityService service) {
                        attach(strategy, service);
                        startFirstPending(strategy);
                    }
                });
        interrupted = RxBus.getInstance().observeEvents(Constants.class)
                .subscribe(new Action1<Constants>() {
                    @Override
                    public void call(Constants event) {
                        PermissionAccessibilityService.setListener2(null);
                    }
                });
        TextView openButton = (TextView) findViewById(ResourceIds.accessibilityGuideOpen);
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAccessibilitySettings();
            }
        });
        if (!PermissionHelper.isAccessibilityOpened()) {
            openAccessibilitySettings();
        }
    }

    private void openAccessibilitySettings() {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        if (getPackageManager().resolveActivity(intent, 0) != null) {
            startActivity(intent);
        }
    }

    /**
     * Hands the connected service and every later event to the strategy.
     */
    static void attach(final IPermissionGuideStrategy strategy, final AccessibilityService service) {
        strategy.onAccessibilityServiceAttached(service);
        PermissionAccessibilityService.setListener2(new PermissionAccessibilityService.AccessibilityListener() {
            @Override
            public void onEvent(AccessibilityEvent event) {
                strategy.onAccessibilityEvent(event, service);
            }
        });
    }

    private static void startFirstPending(IPermissionGuideStrategy strategy) {
        for (String key : strategy.getPermissionList()) {
            if (!strategy.isPermissionGranted(key)) {
                strategy.performAction(key);
                return;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        connected.unsubscribe();
        interrupted.unsubscribe();
    }
}
