package com.melmerix.callassistant.ui.wallpaper;

import static com.privevia.user.UserTestSupport.answerLate;
import static com.privevia.user.UserTestSupport.await;
import static com.privevia.user.UserTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fingerplaycn.ringtone.R;
import com.fingerplaycn.ringtone.Start;
import com.google.android.material.tabs.TabLayout;
import com.melmerix.callassistant.base.RingApplication;
import com.melmerix.callassistant.database.entity.WallPaperEntity;
import com.melmerix.callassistant.ui.wallpaper.adapter.WallPaperAdapter;
import com.melmerix.callassistant.ui.wallpaper.manager.VideoWallpaperService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import app.download.DownloadCallback;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WallPaperTest {

    @Before
    public void setUp() throws Exception {
        startApp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static TabLayout tabs(Activity activity) {
        return activity.findViewById(R.id.tabLayout);
    }

    private static RecyclerView grid(Activity activity, int page) {
        ViewPager pager = activity.findViewById(R.id.viewPager2);
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        return fragment.getView().findViewById(R.id.layout_refresh_recyclerview).findViewById(R.id.recyclerView);
    }

    private Activity openTab() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(WallPaperActivity.class).setup().get();
        await(() -> tabs(activity).getTabCount() == 4);
        return activity;
    }

    /** Opens the browser on the grid's first item of the given tab page. */
    private Activity browse(Activity tab, int page) throws InterruptedException {
        ((ViewPager) tab.findViewById(R.id.viewPager2)).setCurrentItem(page);
        await(() -> grid(tab, page).getAdapter().getItemCount() > 1);
        grid(tab, page).getChildAt(0).performClick();
        Intent intent = shadowOf(tab).getNextStartedActivity();
        Activity browser = Robolectric.buildActivity(WallPaperBrowseActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return browser;
    }

    private Intent openSetSheetIntent(Activity browser) {
        View page = ((RecyclerView) browser.findViewById(R.id.layout_recyclerview)).getChildAt(0);
        page.findViewById(R.id.btn_set).performClick();
        return shadowOf(browser).getNextStartedActivity();
    }

    private Activity openSetSheet(Activity browser) {
        return Robolectric.buildActivity(SetWallPaperDialogActivity.class, openSetSheetIntent(browser)).setup().get();
    }

    @Test
    public void tabShowsServerTabsAndGridPages() throws Exception {
        answerLate("tab=scenery&page=1");
        Activity activity = openTab();
        TabLayout tabLayout = tabs(activity);
        assertEquals("收藏", tabLayout.getTabAt(0).getText());
        assertEquals("风景", tabLayout.getTabAt(1).getText());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager2)).getCurrentItem());
        // page 1 answers late; page 2 follows it once the grid is scrolled to its end (items and the footer)
        RecyclerView grid = grid(activity, 1);
        await(() -> grid.getAdapter().getItemCount() == 12 + 1);
        grid.scrollToPosition(12);
        await(() -> grid.getAdapter().getItemCount() == 20 + 1);
        for (int i = 0; i < 20; i++) {
            assertEquals("风景" + (i + 1), ((WallPaperAdapter) grid.getAdapter()).getItems().get(i).tag);
        }
        // leaving for a far tab and coming back keeps the pages loaded, with no copies
        ViewPager pager = activity.findViewById(R.id.viewPager2);
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        pager.setCurrentItem(1, false);
        Start.settle(500);
        assertEquals(20 + 1, grid.getAdapter().getItemCount());
    }

    @Test
    public void browserOpensOnTheTappedWallpaper() throws Exception {
        Activity tab = openTab();
        for (int page = 1; page <= 2; page++) {
            RecyclerView grid = grid(tab, page);
            ((ViewPager) tab.findViewById(R.id.viewPager2)).setCurrentItem(page);
            await(() -> grid.getAdapter().getItemCount() > 3);
            grid.getChildAt(2).performClick();
            Activity browser = Robolectric.buildActivity(WallPaperBrowseActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View shown = ((RecyclerView) browser.findViewById(R.id.layout_recyclerview)).getChildAt(0);
            assertEquals(((WallPaperAdapter) grid.getAdapter()).getItems().get(2).tag, ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());
        }
    }

    @Test
    public void errorViewRetries() throws Exception {
        System.setProperty(BackendServer.PROPERTY, "http://127.0.0.1:1");
        Activity activity = Robolectric.buildActivity(WallPaperActivity.class).setup().get();
        View error = activity.findViewById(R.id.rl_net_error);
        await(() -> error.getVisibility() == View.VISIBLE);
        BackendServer.start();
        error.performClick();
        await(() -> tabs(activity).getTabCount() == 4);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void picturePageShowsItsPicture() throws Exception {
        View page = ((RecyclerView) browse(openTab(), 1).findViewById(R.id.layout_recyclerview)).getChildAt(0);
        ImageView picture = page.findViewById(R.id.iv_background);
        await(() -> picture.getDrawable() != null);
    }

    @Test
    public void favouriteToggledInBrowserShowsInFavouritesTab() throws Exception {
        Activity tab = openTab();
        Activity browser = browse(tab, 1);
        View page = ((RecyclerView) browser.findViewById(R.id.layout_recyclerview)).getChildAt(0);
        String title = ((TextView) page.findViewById(R.id.tv_title)).getText().toString();
        View content = page.findViewById(R.id.rl_content);
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < 2; i++) {
            content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        }
        browser.finish();
        ((ViewPager) tab.findViewById(R.id.viewPager2)).setCurrentItem(0);
        await(() -> grid(tab, 0).getAdapter().getItemCount() > 0);
        WallPaperAdapter favourites = (WallPaperAdapter) grid(tab, 0).getAdapter();
        assertEquals(title, favourites.getItems().get(favourites.getItems().size() - 1).tag);
    }

    /** Robolectric's own WallpaperManager shadow can't load on SDK 35 (it names an SDK 36 class). */
    @Implements(WallpaperManager.class)
    public static class RecordingWallpaperManager {
        static int wallpaperBytes;
        static int which;

        @Implementation
        protected int setStream(InputStream in, Rect cropHint, boolean allowBackup, int which) throws IOException {
            wallpaperBytes = in.available();
            RecordingWallpaperManager.which = which;
            return 1;
        }
    }

    @Test
    @Config(shadows = RecordingWallpaperManager.class)
    public void imageOnTheChosenScreenReachesWallpaperManagerAndIsRecorded() throws Exception {
        Activity browser = browse(openTab(), 1);
        openSetSheet(browser).findViewById(R.id.btn_set_wallpager).performClick(); // 锁屏, the default
        await(() -> ShadowDialog.getLatestDialog() != null);
        WallPaperEntity record = RingApplication.getDatabase().wallpaperDao().findByType("type_screen_paper");
        assertEquals(WallpaperManager.FLAG_LOCK, RecordingWallpaperManager.which);
        assertEquals(new File(record.path).length(), RecordingWallpaperManager.wallpaperBytes);
        Activity sheet = openSetSheet(browser);
        sheet.findViewById(R.id.rb_set_desktop).performClick();
        sheet.findViewById(R.id.btn_set_wallpager).performClick();
        assertEquals(WallpaperManager.FLAG_SYSTEM, RecordingWallpaperManager.which);
        assertEquals("1", RingApplication.getDatabase().wallpaperDao().findByType("type_desk_paper").sort);
    }

    @Test
    public void videoOpensLiveWallpaperChooserAndOkRecords() throws Exception {
        Activity sheet = openSetSheet(browse(openTab(), 2));
        sheet.findViewById(R.id.rb_set_desktop).performClick();
        sheet.findViewById(R.id.btn_set_wallpager).performClick();
        await(() -> shadowOf(sheet).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(sheet).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(sheet, VideoWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(sheet).receiveResult(chooser, Activity.RESULT_OK, null);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals("2", RingApplication.getDatabase().wallpaperDao().findByType("type_desk_paper").sort);
    }

    /** The sheet with a download that breaks off half way, as a dropped connection does. */
    public static class BrokenDownloadSheet extends SetWallPaperDialogActivity {
        @Override
        void downloadFile(String url, File file, DownloadCallback callback) {
            callback.onProgress(512, 1024, false);
            callback.onFailure(new IOException("connection reset"));
        }
    }

    @Test
    public void failedDownloadLetsTheSheetCloseAndShowsSetAgain() throws Exception {
        Activity tab = openTab();
        Activity browser = browse(tab, 3);
        Intent intent = openSetSheetIntent(browser).setClass(browser, BrokenDownloadSheet.class);
        Activity sheet = Robolectric.buildActivity(BrokenDownloadSheet.class, intent).setup().get();
        sheet.findViewById(R.id.btn_set_wallpager).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.btn_set_wallpager).getVisibility());
        sheet.findViewById(R.id.iv_close).performClick();
        assertTrue(sheet.isFinishing());
    }
}
