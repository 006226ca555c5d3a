package com.privevia.biz_feednews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.fingerplaycn.ringtone.R;
import com.melmerix.callassistant.ui.call.view.CountGoldCoinView;
import com.melmerix.callassistant.ui.home.FeedNewsWebActivity;
import com.privevia.biz_feednews.svideo.ui.VideosPageBrowseActivity;
import com.taltazo.permission.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NewsBrowserTest {
    private static final String URL = "http://news.example/a.html";

    @Before
    public void setUp() {
        AppContext.setContext(RuntimeEnvironment.getApplication());
        // the coin ring loops for ever: frames come only as the test moves the clock
        ShadowChoreographer.setPaused(true);
    }

    private ActivityController<FeedNewsWebActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedNewsWebActivity.class);
        intent.putExtra("extra_url", URL);
        return Robolectric.buildActivity(FeedNewsWebActivity.class, intent).setup();
    }

    /** Moves the clock one frame at a time, as the screen would. */
    private static void idle(long ms) {
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void backForwardReload() {
        FeedNewsWebActivity activity = open().get();
        WebView view = activity.findViewById(R.id.webView);
        assertEquals(URL, view.getUrl());
        // the page, then a link followed in it, as the engine records them
        shadowOf(view).pushEntryToHistory(URL);
        shadowOf(view).pushEntryToHistory(URL + "#2");

        activity.findViewById(R.id.backButton).performClick();
        assertEquals(URL, view.getUrl());
        activity.findViewById(R.id.forwardButton).performClick();
        assertEquals(URL + "#2", view.getUrl());
        activity.findViewById(R.id.reloadButton).performClick();
        assertEquals(1, shadowOf(view).getReloadInvocations());

        activity.findViewById(R.id.backButton).performClick();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.backButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void coinsCountOnlyWhileShownThenClose() {
        ActivityController<FeedNewsWebActivity> controller = open();
        CountGoldCoinView coins = controller.get().findViewById(R.id.countGoldCoinView);
        idle(3050);
        assertEquals(3, coins.getGoldCoin());

        controller.pause();
        idle(5000);
        assertEquals(3, coins.getGoldCoin());

        controller.resume();
        idle(2000);
        assertEquals(5, coins.getGoldCoin());

        controller.get().findViewById(R.id.closeButton).performClick();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void videoBrowserOpensWithoutExtras() {
        ActivityController<VideosPageBrowseActivity> controller =
                Robolectric.buildActivity(VideosPageBrowseActivity.class).setup();
        controller.pause().stop().destroy();
    }
}
