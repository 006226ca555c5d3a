package com.taltazo.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fingerplaycn.ringtone.R;
import com.privevia.network.http.HttpConfig;
import com.taltazo.permission.accessibilitypermission.PermissionAccessActivity;
import com.taltazo.permission.app.ConfigHandler;
import com.taltazo.permission.utils.Permission;
import com.taltazo.permission.utils.guide.PermissionHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import app.lib.base.ring.helper.PermissionGuide;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PermissionGuideEntryTest {
    @Before
    public void setUp() {
        AppContext.setContext(RuntimeEnvironment.getApplication());
        ConfigHandler.setup("来电铃声", R.mipmap.ic_launcher, null, null,
                Arrays.asList(Permission.CALL_RINGTONE, Permission.DIAL_NOTI), "http://media.example/media/agreement.html");
    }

    private <T extends Activity> T open(Class<T> cls, Intent started) {
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(cls, started).setup().get();
    }

    @Test
    public void denialOpensOverviewWhichNeedsAgreementBeforeTheGuide() {
        Activity ringScreen = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionGuide.showPermissionGuide(ringScreen);
        PermissionAccessActivity overview = open(PermissionAccessActivity.class, shadowOf(ringScreen).getNextStartedActivity());
        assertEquals(2, ((LinearLayout) overview.findViewById(R.id.permissionContainer)).getChildCount());

        overview.findViewById(R.id.actionButton).performClick();
        assertEquals("请勾选用户协议", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(overview).getNextStartedActivity());

        ((CheckBox) overview.findViewById(R.id.agreeCheckBox)).setChecked(true);
        overview.findViewById(R.id.actionButton).performClick();
        PermissionGuideHalfAutoActivity guide = open(PermissionGuideHalfAutoActivity.class, shadowOf(overview).getNextStartedActivity());
        // The host already lets the app write settings, so only the notification access is pending.
        assertEquals("1项权限等待开启", ((TextView) guide.findViewById(R.id.headerText)).getText().toString());
        assertEquals(1, ((LinearLayout) guide.findViewById(R.id.itemContainer)).getChildCount());
    }

    @Test
    public void overviewTakesBackTheDialerStepWhileTheAppIsNotTheDefaultDialer() {
        ConfigHandler.setup("来电铃声", R.mipmap.ic_launcher, null, null, Arrays.asList(Permission.SYSTEM_DIALING), null);
        // The user confirmed the step in the half-auto guide, but the app is not the default dialer.
        PermissionHelper.setHalfAutoDone("system_dialing_permission");
        Robolectric.buildActivity(PermissionAccessActivity.class).setup();
        PermissionAccessActivity again = Robolectric.buildActivity(PermissionAccessActivity.class).setup().get();
        LinearLayout rows = again.findViewById(R.id.permissionContainer);
        assertEquals("c", ((TextView) rows.getChildAt(0).findViewById(R.id.itemStatusIcon)).getText().toString());
    }

    private static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < 40 && started == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        return started;
    }

    @Test
    public void rowOpensItsSettingsScreenAndConfirmingMarksItDoneAndAdvances() throws Exception {
        ConfigHandler.setup("来电铃声", R.mipmap.ic_launcher, null, null,
                Arrays.asList(Permission.DIAL_NOTI, Permission.LOCK_SCREEN_SHOW), null);
        ActivityController<PermissionGuideHalfAutoActivity> controller =
                Robolectric.buildActivity(PermissionGuideHalfAutoActivity.class).setup();
        Intent started = nextStarted(controller.get());
        assertEquals(SpecificPermissionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("dial_noti_permission", started.getStringArrayExtra("permission_list")[0]);

        // The system drops the guide while the user is in the settings screens; it comes back from
        // its saved state and asks whether the row worked.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        PermissionGuideHalfAutoActivity guide = controller.get();
        DialogFragment asked = (DialogFragment) guide.getFragmentManager().findFragmentByTag("halfAutoDailog");
        asked.getView().findViewById(ResourceIds.btnRight).performClick();

        assertTrue(PermissionHelper.isHalfAutoDone("dial_noti_permission"));
        assertTrue(((LinearLayout) guide.findViewById(R.id.itemContainer)).getChildAt(0).isSelected());
        started = nextStarted(guide);
        assertEquals("show_in_lockscreen_permission", started.getStringArrayExtra("permission_list")[0]);
    }

    @Test
    public void closingWithARowPendingAsksFirstAndLeavesOnlyOnTheLeftButton() {
        PermissionGuideHalfAutoActivity guide = Robolectric.buildActivity(PermissionGuideHalfAutoActivity.class).setup().get();
        guide.findViewById(R.id.closeButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment asked = (DialogFragment) guide.getFragmentManager().findFragmentByTag("halfAutoDailog");
        // each button says what it does: 没有开启 stays in the guide, 已开启 leaves it
        assertEquals("没有开启", ((TextView) asked.getView().findViewById(ResourceIds.btnRight)).getText().toString());
        assertEquals("已开启", ((TextView) asked.getView().findViewById(ResourceIds.btnLeft)).getText().toString());
        asked.getView().findViewById(ResourceIds.btnRight).performClick();
        assertFalse(guide.isFinishing());

        guide.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        asked = (DialogFragment) guide.getFragmentManager().findFragmentByTag("halfAutoDailog");
        asked.getView().findViewById(ResourceIds.btnLeft).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void settingsListShowsEachKeyOnce() throws Exception {
        PermissionGuideActivityForSettings list = Robolectric.buildActivity(PermissionGuideActivityForSettings.class).setup().get();
        // two rows and the separator between them
        assertEquals(3, ((LinearLayout) list.findViewById(R.id.itemsContainer)).getChildCount());
        // the underlined footer opens the picture tutorial in the app's web page
        ArrayList<View> footer = new ArrayList<>();
        list.getWindow().getDecorView().findViewsWithText(footer, "查看图文教程", View.FIND_VIEWS_WITH_TEXT);
        footer.get(0).performClick();
        WeviewActivity tutorial = open(WeviewActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("权限设置教程", ((TextView) tutorial.findViewById(R.id.webviewTitle)).getText().toString());
        String url = shadowOf((WebView) tutorial.findViewById(R.id.webView)).getLastLoadedUrl();
        BackendServer.start(); // the page is served, as a page
        assertEquals("text/html;charset=utf-8", new URL(HttpConfig.route(url)).openConnection().getContentType());
    }

    @Test
    public void rowOnAPlainPhoneOpensThePictureStepsForIt() throws Exception {
        PermissionGuideHalfAutoActivity guide = Robolectric.buildActivity(PermissionGuideHalfAutoActivity.class).setup().get();
        SpecificPermissionActivity steps = open(SpecificPermissionActivity.class, nextStarted(guide));
        String[] captions = {"第一步：在设置中找到来电铃声", "第二步：进入权限管理", "第三步：打开对应开关"};
        int[] pictures = {GuideImages.permissionImage1, GuideImages.permissionImage2, GuideImages.permissionImage3};
        LinearLayout content = steps.findViewById(R.id.guideContent);
        assertEquals(3, content.getChildCount());
        for (int i = 0; i < 3; i++) {
            LinearLayout section = (LinearLayout) content.getChildAt(i);
            assertEquals(captions[i], ((TextView) section.findViewById(R.id.sectionText)).getText().toString());
            ImageView picture = (ImageView) section.getChildAt(section.getChildCount() - 1);
            assertEquals(pictures[i], shadowOf(picture.getDrawable()).getCreatedFromResId());
        }
        // a phone with no known settings screens gets no button that would open one
        assertEquals(View.GONE, steps.findViewById(R.id.permissionButton).getVisibility());
    }
}
