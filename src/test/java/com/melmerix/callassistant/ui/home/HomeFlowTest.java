package com.melmerix.callassistant.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.widget.TabHost;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.fingerplaycn.ringtone.R;
import com.fingerplaycn.ringtone.Start;
import com.melmerix.callassistant.base.RingApplication;
import com.melmerix.callassistant.ui.call.TransparentThemeActivity;
import com.melmerix.callassistant.ui.more.MyCallShowActivity;
import com.privevia.biz_feednews.news.NewsWebFragment;
import com.privevia.biz_feednews.news.SmallVideoWebViewActivity;
import com.melmerix.callassistant.ui.ring.DownloadActivity;
import com.melmerix.callassistant.ui.ring.MyRingActivity;
import com.melmerix.callassistant.ui.wallpaper.WallPaperActivity;
import com.privevia.user.feedback.FeedbackActivity;
import com.privevia.user.invite.InviteActivity;
import com.privevia.user.login.ui.LoginBaseActivity;
import com.privevia.user.shop.ShopWebActivity;
import com.taltazo.permission.accessibilitypermission.PermissionAccessActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.base.CoreIds;
import app.lib.privacy.store.PrivacyManager;
import app.lifecycle.Foreground;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFlowTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void agreeingToPrivacyReachesHomeWithTheRings() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.tv_privacy_agree).performClick();
        assertTrue(PrivacyManager.isAgreed());

        Activity home = Start.follow(splash);
        assertTrue(home instanceof HomeActivity);
        assertTrue(splash.isFinishing());
        // the ringing call's number and answering it through telecom
        assertTrue(Arrays.asList(shadowOf(splash).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.READ_CALL_LOG, Manifest.permission.ANSWER_PHONE_CALLS)));
        View root = home.getWindow().getDecorView();
        for (int i = 0; i < 100 && !Start.texts(root).contains("清晨的铃声 1"); i++) {
            Start.settle(40);
        }
        assertTrue(Start.texts(root), Start.texts(root).contains("清晨的铃声 1"));
    }

    @Test
    public void laterGoesOnAndAsksAgainNextLaunch() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_later).performClick();
        assertTrue(Start.follow(splash) instanceof HomeActivity);
        assertFalse(PrivacyManager.isAgreed());

        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A user who agreed and allowed everything, with the foreground listener of this test's app only. */
    private void agreedWithForegroundOfThisApp() throws Exception {
        PrivacyManager.setAgreed();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG, Manifest.permission.ANSWER_PHONE_CALLS);
        // Foreground is a process-wide singleton, but Robolectric makes a new Application (whose
        // onCreate adds a listener) per test: keep only this Application's listener, count none of
        // the earlier tests' screens, and register the instance with this Application.
        Foreground foreground = Foreground.getInstance(app);
        Field started = Foreground.class.getDeclaredField("startedCount");
        started.setAccessible(true);
        started.setInt(foreground, 0);
        Field listenersField = Foreground.class.getDeclaredField("listeners");
        listenersField.setAccessible(true);
        List<?> listeners = (List<?>) listenersField.get(foreground);
        listeners.subList(0, listeners.size() - 1).clear();
        app.unregisterActivityLifecycleCallbacks(foreground);
        app.registerActivityLifecycleCallbacks(foreground);
    }

    @Test
    public void backFromBackgroundShowsTheSplashWhichReturns() throws Exception {
        agreedWithForegroundOfThisApp();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // While the set-ring sheet is open, coming back shows no splash.
        RingApplication.skipSplash = true;
        try {
            home.pause().stop().restart().resume();
            assertEquals(null, shadowOf(app).getNextStartedActivity());
        } finally {
            RingApplication.skipSplash = false;
        }
        home.pause().stop().restart().resume();

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        Activity splash = Start.open(intent);
        for (int i = 0; i < 200 && !splash.isFinishing(); i++) {
            Start.settle(40);
        }
        assertTrue(splash.isFinishing());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void relaunchAfterExitOpensOneSplash() throws Exception {
        agreedWithForegroundOfThisApp();
        Robolectric.buildActivity(HomeActivity.class).setup().pause().stop().destroy();
        Start.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void backOnHomeOpensTheExitSheetAndNoLeaves() throws Exception {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onBackPressed();
        Activity exit = Start.open(shadowOf(app).getNextStartedActivity());
        assertTrue(exit instanceof ExitAppActivity);
        exit.findViewById(R.id.tv_no).performClick();
        assertTrue(exit.isFinishing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void personalCentreRowsOpenTheirScreens() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabHost) home.findViewById(R.id.tabhost)).setCurrentTab(2);
        Start.settle(40);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Logged out, the personal-info row opens the login screen.
        int[] rows = {R.id.tv_mine_user, R.id.ll_mine_feedback, R.id.tv_mine_invite, R.id.tv_mine_shop,
                R.id.tv_mine_my_ring, R.id.tv_mine_download, R.id.tv_mine_wallpaper, R.id.tv_mine_main,
                R.id.tv_mine_call_show, R.id.tv_mine_transparent, R.id.tv_mine_small_video, R.id.tv_mine_permission};
        Class<?>[] screens = {LoginBaseActivity.class, FeedbackActivity.class, InviteActivity.class, ShopWebActivity.class,
                MyRingActivity.class, DownloadActivity.class, WallPaperActivity.class, MainActivity.class,
                MyCallShowActivity.class, TransparentThemeActivity.class, SmallVideoWebViewActivity.class,
                PermissionAccessActivity.class};
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        // the permission overview also asks to display over other apps, for the caller show
        PermissionAccessActivity overview = Robolectric.buildActivity(PermissionAccessActivity.class).setup().get();
        assertTrue(Start.texts(overview.getWindow().getDecorView()).contains("悬浮窗"));
    }

    @Test
    public void smallVideoRowOpensTheSmallVideoFeedWithCoins() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabHost) home.findViewById(R.id.tabhost)).setCurrentTab(2);
        Start.settle(40);
        home.findViewById(R.id.tv_mine_small_video).performClick();
        // The coin ring loops for ever: frames come only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
        Activity page = Start.open(shadowOf(app).getNextStartedActivity());
        assertEquals(NewsWebFragment.SMALL_VIDEO_URL, ((WebView) page.findViewById(R.id.web_view)).getUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.count_gold_coin_view).getVisibility());
    }

    @Test
    public void mainScreenTabsFollowTheBarAndTwoBacksLeave() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_wallpaper).performClick();
        Start.settle(40);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.main_pager)).getCurrentItem());
        for (int i = 0; i < 100 && !Start.texts(main.getWindow().getDecorView()).contains("[风景]"); i++) {
            Start.settle(40);
        }
        assertTrue(Start.texts(main.getWindow().getDecorView()).contains("[风景]"));
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void ringPreviewStopsWhenAnotherTabIsShown() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.example/media/ring2.wav"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        for (int i = 0; i < 100 && !Start.texts(home.getWindow().getDecorView()).contains("清晨的铃声 1"); i++) {
            Start.settle(40);
        }
        ViewGroup list = home.findViewById(R.id.recyclerView);
        list.getChildAt(0).findViewById(R.id.iv_testlisten).performClick();
        Start.settle(400);
        assertTrue(list.getChildAt(0).findViewById(R.id.iv_testlisten).getBackground() instanceof AnimationDrawable);
        ((TabHost) home.findViewById(R.id.tabhost)).setCurrentTab(1);
        Start.settle(40);
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void tabChangeWithNothingPlayingThrowsNothing() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Start.settle(40);
        // The ring pages catch what stopPreview throws and only print it.
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream err = System.err;
        System.setErr(new PrintStream(printed, true));
        try {
            ((TabHost) home.findViewById(R.id.tabhost)).setCurrentTab(1);
            Start.settle(40);
        } finally {
            System.setErr(err);
        }
        assertFalse(printed.toString(), printed.toString().contains("stopPreview"));
    }

    @Test
    public void newsTabOpensATappedLinkInTheFeedBrowser() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabHost) home.findViewById(R.id.tabhost)).setCurrentTab(3);
        // The feed takes over its links 3 s after it starts loading.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        WebView feed = home.findViewById(CoreIds.progressWebView);
        shadowOf(feed).getWebViewClient().shouldOverrideUrlLoading(feed, "https://news.example/a.html");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FeedNewsWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://news.example/a.html", intent.getStringExtra("extra_url"));
    }
}
