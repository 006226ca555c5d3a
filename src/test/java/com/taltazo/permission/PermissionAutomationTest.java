package com.taltazo.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.app.Application;
import android.app.role.RoleManager;
import android.content.Intent;
import android.graphics.Rect;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import com.fingerplaycn.ringtone.R;
import com.taltazo.permission.app.ConfigHandler;
import com.taltazo.permission.checker.PermissionCallback;
import com.taltazo.permission.checker.PermissionFakeActivity;
import com.taltazo.permission.checker.PermissionShell;
import com.taltazo.permission.huawei.guide2.HuaweiSettingsGuide;
import com.taltazo.permission.samsung.SamsungStrategy;
import com.taltazo.permission.vivo.VivoGuideStrategy;
import com.taltazo.permission.vivo.VivoGuildActivity;
import com.taltazo.permission.utils.Permission;
import com.taltazo.permission.utils.PermissionPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionAutomationTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.setContext(app);
        ConfigHandler.setup("来电铃声", R.mipmap.ic_launcher, null, null,
                Arrays.asList(Permission.DIAL_NOTI, Permission.SYSTEM_DIALING), null);
    }

    /** A window whose text search finds name for the app's name and label for any other text. */
    private static AccessibilityNodeInfo window(final AccessibilityNodeInfo name, final AccessibilityNodeInfo label) {
        return new AccessibilityNodeInfo() {
            @Override
            public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text) {
                return Collections.singletonList("来电铃声".equals(text) ? name : label);
            }
        };
    }

    @Test
    public void settingsWindowEventReachesTheStrategyWhichSwitchesTheAppOn() {
        ShadowBuild.setVersionRelease("7.1.1"); // a Samsung of Android 7, whose settings pages give node trees
        PermissionAccessibilityService service = Robolectric.setupService(PermissionAccessibilityService.class);
        IPermissionGuideStrategy strategy = new SamsungStrategy(app, true);
        PermissionAccessibilityGuide.attach(strategy, service);
        ResolveInfo settingsPage = new ResolveInfo();
        settingsPage.activityInfo = new ActivityInfo();
        settingsPage.activityInfo.packageName = "com.android.settings";
        settingsPage.activityInfo.name = "NotificationAccessSettings";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), settingsPage);
        strategy.performAction("dial_noti_permission");
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        // The notification-access window: the app's row (clickable) holds its name and its switch.
        final AccessibilityNodeInfo name = AccessibilityNodeInfo.obtain();
        name.setText("来电铃声");
        AccessibilityNodeInfo toggle = AccessibilityNodeInfo.obtain();
        toggle.setCheckable(true);
        AccessibilityNodeInfo row = AccessibilityNodeInfo.obtain();
        row.setClickable(true);
        final List<Integer> rowActions = new ArrayList<>(); // the system hands out copies of a node; this sees them all
        shadowOf(row).setOnPerformActionListener((action, arguments) -> rowActions.add(action));
        shadowOf(row).addChild(name);
        shadowOf(row).addChild(toggle);
        AccessibilityNodeInfo window = new AccessibilityNodeInfo() {
            @Override
            public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text) {
                return "来电铃声".equals(text) ? Collections.singletonList(name) : Collections.<AccessibilityNodeInfo>emptyList();
            }
        };
        shadowOf(window).addChild(row);
        shadowOf(service).setRootInActiveWindow(window);

        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName("com.android.settings");
        service.onAccessibilityEvent(event);

        assertEquals(Collections.singletonList(AccessibilityNodeInfo.ACTION_CLICK), rowActions);
        assertTrue(PermissionPrefs.getBoolean("done_setted_dial_noti_permission", false));
        assertTrue(shadowOf(service).getGlobalActionsPerformed().contains(AccessibilityService.GLOBAL_ACTION_BACK));

        // The write-settings step: the app's row is the page's header; the switch is on the row below it.
        strategy.performAction("call_ringtone_permission");
        AccessibilityNodeInfo label = AccessibilityNodeInfo.obtain();
        label.setText("允许修改系统设置");
        AccessibilityNodeInfo switchRow = AccessibilityNodeInfo.obtain();
        switchRow.setClickable(true);
        final List<Integer> switchActions = new ArrayList<>();
        shadowOf(switchRow).setOnPerformActionListener((action, arguments) -> switchActions.add(action));
        shadowOf(switchRow).addChild(label);
        AccessibilityNodeInfo page = window(name, label);
        shadowOf(page).addChild(row);
        shadowOf(page).addChild(switchRow);
        shadowOf(service).setRootInActiveWindow(page);
        rowActions.clear();
        service.onAccessibilityEvent(event);
        assertTrue(rowActions.isEmpty());
        assertEquals(Collections.singletonList(AccessibilityNodeInfo.ACTION_CLICK), switchActions);
        assertTrue(PermissionPrefs.getBoolean("done_setted_call_ringtone_permission", false));
    }

    @Test
    public void vivoFloatWindowPageWithTheSwitchOffGetsTheSpotlightOnItsRow() {
        PackageInfo secure = new PackageInfo();
        secure.packageName = "com.iqoo.secure";
        secure.versionName = "4.2.0";
        secure.applicationInfo = new ApplicationInfo();
        secure.applicationInfo.packageName = secure.packageName;
        shadowOf(app.getPackageManager()).installPackage(secure);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IPermissionGuideStrategy strategy = new VivoGuideStrategy(host, true);
        PermissionAccessibilityService service = Robolectric.setupService(PermissionAccessibilityService.class);
        PermissionAccessibilityGuide.attach(strategy, service);
        strategy.performAction("toast_permission");
        while (shadowOf(host).getNextStartedActivity() != null) ; // the settings page

        // The app's detail page: its name on top, the float-window row whose switch is off.
        AccessibilityNodeInfo label = AccessibilityNodeInfo.obtain();
        label.setText("悬浮窗");
        AccessibilityNodeInfo row = AccessibilityNodeInfo.obtain();
        row.setBoundsInScreen(new Rect(0, 400, 720, 500));
        shadowOf(row).addChild(label);
        AccessibilityNodeInfo window = window(AccessibilityNodeInfo.obtain(), label);
        shadowOf(window).addChild(row);
        shadowOf(service).setRootInActiveWindow(window);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
        service.onAccessibilityEvent(event);

        Intent spotlight = shadowOf(host).getNextStartedActivity();
        assertEquals(VivoGuildActivity.class.getName(), spotlight.getComponent().getClassName());
        assertEquals(450, spotlight.getIntExtra("y", 0));
        assertEquals(100, spotlight.getIntExtra("height", 0));
        service.onAccessibilityEvent(event); // shown once per page
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void huaweiGuideSwitchesTheAppOnOnlyOnTheSystemPagesOfAStep() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IPermissionGuideStrategy strategy = new HuaweiSettingsGuide(host);
        PermissionAccessibilityService service = Robolectric.setupService(PermissionAccessibilityService.class);
        PermissionAccessibilityGuide.attach(strategy, service);

        // A window showing the app's name (a launcher cell) while no step runs is left alone.
        final AccessibilityNodeInfo name = AccessibilityNodeInfo.obtain();
        name.setText("来电铃声");
        AccessibilityNodeInfo toggle = AccessibilityNodeInfo.obtain();
        toggle.setCheckable(true);
        final List<Integer> toggleActions = new ArrayList<>();
        shadowOf(toggle).setOnPerformActionListener((action, arguments) -> toggleActions.add(action));
        AccessibilityNodeInfo row = AccessibilityNodeInfo.obtain();
        shadowOf(row).addChild(name);
        shadowOf(row).addChild(toggle);
        AccessibilityNodeInfo window = new AccessibilityNodeInfo() {
            @Override
            public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text) {
                return "来电铃声".equals(text) ? Collections.singletonList(name) : Collections.<AccessibilityNodeInfo>emptyList();
            }
        };
        shadowOf(window).addChild(row);
        shadowOf(service).setRootInActiveWindow(window);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        service.onAccessibilityEvent(event);
        assertTrue(toggleActions.isEmpty());
        assertTrue(shadowOf(service).getGlobalActionsPerformed().isEmpty());

        // The startup step: on its page the app's switch is turned on, then Back.
        strategy.performAction("autoboot_permission");
        service.onAccessibilityEvent(event);
        assertEquals(Collections.singletonList(AccessibilityNodeInfo.ACTION_CLICK), toggleActions);
        assertTrue(PermissionPrefs.getBoolean("done_setted_autoboot_permission", false));
        assertEquals(Collections.singletonList(AccessibilityService.GLOBAL_ACTION_BACK), shadowOf(service).getGlobalActionsPerformed());
    }

    @Test
    public void relayAsksThenReportsDeniedThenGrantedFromSettings() {
        final List<String> results = new ArrayList<>();
        PermissionCallback callback = new PermissionCallback() {
            @Override
            public void onPermissionsResult(List<String> granted, List<String> denied) {
                results.add(granted + " " + denied);
            }

            @Override
            public void onPermissionGranted(String granted) {
            }

            @Override
            public void onPermissionDenied(String denied) {
            }
        };
        String[] camera = {Manifest.permission.CAMERA};
        PermissionShell.getInstance(app).request(camera, callback);
        ActivityController<PermissionFakeActivity> relay =
                Robolectric.buildActivity(PermissionFakeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(relay.get()).getLastRequestedPermission();
        assertArrayEquals(camera, asked.requestedPermissions);
        relay.get().onRequestPermissionsResult(asked.requestCode, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("[] [android.permission.CAMERA]", results.get(0));
        assertTrue(relay.get().isFinishing());
        relay.pause().stop().destroy();

        // Refused once, the system would not ask again: the app's settings page opens instead.
        PermissionShell.getInstance(app).request(camera, callback);
        relay = Robolectric.buildActivity(PermissionFakeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Intent settings = shadowOf(relay.get()).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("请前往 \"权限\" 开启 相机 功能", ShadowToast.getTextOfLatestToast());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(relay.get()).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals("[android.permission.CAMERA] []", results.get(1));
    }

    @Test
    public void defaultDialerRequestAsksForTheRoleAndReportsIt() {
        Activity guide = Robolectric.buildActivity(Activity.class).setup().get();
        IPermissionGuideStrategy.showDefaultDialerResult(guide);
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals(RoleManager.ROLE_DIALER, asked.getStringExtra(Intent.EXTRA_ROLE_NAME));

        // The user accepts the role.
        shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage(app.getPackageName());
        assertTrue(IPermissionGuideStrategy.isSystemDialingGranted());
        IPermissionGuideStrategy.showDefaultDialerResult(guide);
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.default_dialer_result_text);
        assertEquals("来电铃声已作为您的默认拨号应用", text.getText().toString());
    }
}
