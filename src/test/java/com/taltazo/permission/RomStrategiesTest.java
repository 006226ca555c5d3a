package com.taltazo.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.fingerplaycn.ringtone.R;
import com.taltazo.permission.app.ConfigHandler;
import com.taltazo.permission.huawei.HuaweiPermissionGuide;
import com.taltazo.permission.huawei.accessibility.HuaweiGuideFull;
import com.taltazo.permission.huawei.guide.HuaweiGuideAlt;
import com.taltazo.permission.huawei.guide2.HuaweiSettingsGuide;
import com.taltazo.permission.huawei.marshmallow.HuaweiGuideStrategy;
import com.taltazo.permission.huawei.twostep.HuaweiTwoStepGuide;
import com.taltazo.permission.meizu.MeizuPermissionGuide;
import com.taltazo.permission.miui.MiuiPermissionGuideStrategy;
import com.taltazo.permission.oneplus.OnePlusStrategyGenerator;
import com.taltazo.permission.oppo.OppoColorOSPermissionGuideStrategy;
import com.taltazo.permission.oppo.OppoPermissionGuideStrategy;
import com.taltazo.permission.oppo.Oppo_2_0_PermissionGuideStrategy;
import com.taltazo.permission.samsung.SamsungStrategy;
import com.taltazo.permission.utils.Permission;
import com.taltazo.permission.vivo.VivoGuideStrategy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Each ROM family: the device set up as that ROM (build fields, system property, the vendor's
 * packages) makes the factory pick its strategy; one key opens the vendor's page and, where the
 * strategy has one, the overlay guide showing its pictures.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class RomStrategiesTest {
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> roms() {
        return Arrays.asList(new Object[][]{
                // name, manufacturer|model|sdk|release, property, packages, strategy, key, page, overlay, pictures
                {"miui", "Xiaomi|MI 8|28|9", "ro.miui.ui.version.name=V10", "", MiuiPermissionGuideStrategy.class, "autoboot_permission",
                        "com.miui.securitycenter/com.miui.permcenter.autostart.AutoStartManagementActivity", OuterTwoStepPermissionActivity.class, new int[]{GuideImages.plainGuideImageOne}},
                {"huawei", "HUAWEI|NXT-AL10|35|15", "ro.build.version.emui=EmotionUI_4.1", "com.huawei.systemmanager", HuaweiPermissionGuide.class, "background_protect_permission_lock",
                        "com.huawei.systemmanager/com.huawei.systemmanager.optimize.process.ProtectActivity", OuterPermissionActivity.class, new int[]{GuideImages.protect_guide_old}},
                {"huawei7", "HUAWEI|FRD-AL00|24|7.0", "", "com.huawei.systemmanager", HuaweiGuideFull.class, "autoboot_permission",
                        "com.huawei.systemmanager/com.huawei.permissionmanager.ui.MainActivity", OuterTwoStepPermissionActivity.class,
                        new int[]{GuideImages.autoboot_step_one, GuideImages.autoboot_step_two, GuideImages.autoboot_step_three}},
                {"huawei8", "HUAWEI|BLA-AL00|27|8.1", "ro.build.version.emui=EmotionUI_8.0.0", "com.huawei.systemmanager", HuaweiSettingsGuide.class, "autoboot_permission",
                        "com.huawei.systemmanager/com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity", OuterPermissionActivity.class, new int[]{GuideImages.autoboot_guide}},
                // the first startup page is missing: the older one opens instead
                {"huawei8old", "HUAWEI|BLA-AL00|27|8.1", "", "com.huawei.systemmanager", HuaweiSettingsGuide.class, "autoboot_permission",
                        "com.huawei.systemmanager/com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity", OuterPermissionActivity.class, new int[]{GuideImages.autoboot_guide}},
                {"huawei6", "HUAWEI|KIW-AL10|23|6.0", "", "com.huawei.systemmanager", HuaweiGuideStrategy.class, "toast_permission",
                        "com.huawei.systemmanager/com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity", OuterPermissionActivity.class, new int[0]},
                {"huawei5", "HUAWEI|HUAWEI TAG-AL00|22|5.1", "", "com.huawei.systemmanager", HuaweiGuideAlt.class, "autoboot_permission",
                        "com.huawei.systemmanager/com.huawei.systemmanager.optimize.bootstart.BootStartActivity", OuterPermissionActivity.class, new int[0]},
                {"huawei4", "HUAWEI|HUAWEI D2-2010|19|4.4", "", "com.huawei.systemmanager", HuaweiTwoStepGuide.class, "dial_noti_permission",
                        "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", OuterPermissionActivity.class, new int[]{GuideImages.dial_noti_guide}},
                {"coloros", "OPPO|PACM00|28|9", "", "com.coloros.safecenter", OppoColorOSPermissionGuideStrategy.class, "autoboot_permission",
                        "com.coloros.safecenter/com.coloros.safecenter.startupapp.StartupAppListActivity", null, null},
                {"color", "OPPO|R9m|22|5.1", "", "com.color.safecenter", OppoPermissionGuideStrategy.class, "toast_permission",
                        "com.color.safecenter/com.color.safecenter.permission.floatwindow.FloatWindowListActivity", OuterTwoStepPermissionActivity.class,
                        new int[]{GuideImages.openToastGuideImage, GuideImages.oppoToastStepThree}},
                {"oppo2", "OPPO|R7|19|4.4", "", "com.oppo.safe", Oppo_2_0_PermissionGuideStrategy.class, "background_protect_permission",
                        "com.oppo.safe/com.oppo.safe.permission.PermissionTopActivity", OuterTwoStepPermissionActivity.class,
                        new int[]{GuideImages.trustPermissionGuideImage, GuideImages.oppoTrustPermissionStepTwo}},
                {"meizu", "Meizu|M6 Note|25|7.1", "", "com.meizu.safe:3.7", MeizuPermissionGuide.class, "autoboot_permission",
                        "com.meizu.safe/com.meizu.safe.security.AppSecActivity", AnimStepsPermissionActivity.class, new int[0]},
                {"vivo", "vivo|vivo X21|27|8.1.0", "", "com.iqoo.secure:4.2.0", VivoGuideStrategy.class, "autoboot_permission",
                        "com.vivo.permissionmanager/com.vivo.permissionmanager.activity.SoftPermissionDetailActivity#secure.intent.action.softPermissionDetail", OuterTwoStepPermissionActivity.class,
                        new int[]{GuideImages.autoBootImage}},
                {"zte", "ZTE|ZTE A2017|24|7.0", "", "com.zte.heartyservice:7.0", ZtePermissionGuide.class, "autoboot_permission",
                        "com.zte.heartyservice/com.zte.heartyservice.autorun.AppAutoRunManager", null, null},
                {"nubia", "nubia|NX569H|23|6.0", "", "", NubioPermissionGuideStrategy.class, "dial_noti_permission",
                        "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", null, null},
                {"jianguo", "SMARTISAN|OE106|27|8.1", "", "", JianGuoPro2sPermissionGuideStrategy.class, "autoboot_permission",
                        "android.settings.APPLICATION_DETAILS_SETTINGS", null, null},
                {"oneplus", "OnePlus|ONEPLUS A6000|28|9", "", "com.oneplus.security", OnePlusStrategyGenerator.class, "autoboot_permission",
                        "com.oneplus.security/com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity", null, null},
                {"samsung", "samsung|SM-G9350|24|7.0", "", "com.samsung.android.sm", SamsungStrategy.class, "autoboot_permission",
                        "com.samsung.android.sm/" + "com.samsung.android.sm.app.dashboard.SmartManagerDashBoardActivity", WindowManager.class,
                        new int[]{GuideImages.SAMSUNG_IMAGE_GUIDE_16, GuideImages.SAMSUNG_APP_DETAIL_STEP_TWO, GuideImages.SAMSUNG_7_BOOT_THREE}},
                {"other", "Google|Pixel|35|15", "", "", GenericPermissionGuideStrategy.class, "dial_noti_permission",
                        "com.android.settings/com.android.settings.Settings$NotificationAccessSettingsActivity", null, null},
        });
    }

    private final String build, property, packages, key, page;
    private final Class<?> strategy, overlay;
    private final int[] pictures;

    public RomStrategiesTest(String name, String build, String property, String packages, Class<?> strategy, String key,
                             String page, Class<?> overlay, int[] pictures) {
        this.build = build;
        this.property = property;
        this.packages = packages;
        this.strategy = strategy;
        this.key = key;
        this.page = page;
        this.overlay = overlay;
        this.pictures = pictures;
    }

    private void setUpDevice(Context app) {
        String[] b = build.split("\\|");
        ShadowBuild.setManufacturer(b[0]);
        ShadowBuild.setBrand(b[0]);
        ShadowBuild.setModel(b[1]);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Integer.parseInt(b[2]));
        ShadowBuild.setVersionRelease(b[3]);
        if (!property.isEmpty()) {
            ShadowSystemProperties.override(property.split("=")[0], property.split("=")[1]);
        }
        for (String p : packages.split(",")) {
            if (p.isEmpty()) continue;
            PackageInfo info = new PackageInfo();
            info.packageName = p.split(":")[0];
            info.versionName = p.contains(":") ? p.split(":")[1] : "1.0";
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        if (page == null) return;
        // a vendor page by component (and the action it declares, if any), or Android's page by action
        String[] p = page.split("#");
        ComponentName target = p[0].contains("/") ? ComponentName.unflattenFromString(p[0])
                : new ComponentName("com.android.settings", "com.android.settings.Target");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(target);
        String action = p[0].contains("/") ? (p.length > 1 ? p[1] : null) : p[0];
        for (String scheme : new String[]{null, "package"}) {
            if (action == null) break;
            IntentFilter filter = new IntentFilter(action);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            if (scheme != null) filter.addDataScheme(scheme);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(target, filter);
        }
    }

    @Test
    public void factoryPicksTheRomStrategyAndOneKeyOpensItsPageAndGuide() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppContext.setContext(app);
        ConfigHandler.setup("来电铃声", R.mipmap.ic_launcher, null, null, Arrays.asList(Permission.CALL_RINGTONE), "x");
        setUpDevice(app);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        IPermissionGuideStrategy picked = PermissionGuideStrategyFactory.createStrategy(host);
        assertEquals(strategy, picked.getClass().getEnclosingClass() == OnePlusStrategyGenerator.class ? OnePlusStrategyGenerator.class : picked.getClass());
        picked.performAction(key);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent opened = null, guideIntent = null;
        for (Intent i; (i = shadowOf(host).getNextStartedActivity()) != null; ) {
            String want = page == null ? "" : page.split("#")[0];
            if (want.equals(i.getAction()) || i.getComponent() != null && want.equals(i.getComponent().flattenToString())) opened = i;
            if (overlay != null && i.getComponent() != null && overlay.getName().equals(i.getComponent().getClassName())) guideIntent = i;
        }
        if (page != null) assertNotNull(page, opened);
        if (overlay == null) return;
        View shown;
        if (overlay == WindowManager.class) {
            List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(host.getSystemService(Context.WINDOW_SERVICE))).getViews();
            shown = windows.get(windows.size() - 1);
        } else {
            assertNotNull(overlay.getName(), guideIntent);
            shown = Robolectric.buildActivity((Class<? extends Activity>) overlay, viaParcel(guideIntent)).setup().get().getWindow().getDecorView();
        }
        Set<Integer> drawn = new HashSet<>();
        collectPictures(shown, drawn);
        for (int picture : pictures) {
            assertTrue(RuntimeEnvironment.getApplication().getResources().getResourceEntryName(picture) + " shown",
                    drawn.contains(picture));
        }
    }

    /** The intent as the started activity gets it: written to a parcel and read back. */
    private static Intent viaParcel(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    private static void collectPictures(View v, Set<Integer> drawn) {
        if (v.getBackground() != null) drawn.add(shadowOf(v.getBackground()).getCreatedFromResId());
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            drawn.add(shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectPictures(((ViewGroup) v).getChildAt(i), drawn);
        }
    }
}
