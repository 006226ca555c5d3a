package com.privevia.assemble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fingerplaycn.ringtone.R;
import com.privevia.assemble.base.BaseActivity;
import com.privevia.assemble.views.FlowLayout;
import com.privevia.assemble.views.gold.CountGoldCoinView;
import com.privevia.assemble.views.viewpager.bannerviewpager.BannerPagerAdapter;
import com.privevia.assemble.views.viewpager.bannerviewpager.BannerViewPager;
import com.privevia.assemble.webview.ProgressWebView;
import com.privevia.assemble.widget.EmptyView;
import com.privevia.assemble.widget.RefreshFooterView;
import com.taltazo.permission.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private BaseActivity activity;

    @Before
    public void setUp() {
        AppContext.setContext(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    private void layOut(View view, int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, width, view.getMeasuredHeight());
    }

    @Test
    public void flowLayoutWrapsRowsAndHonoursMargins() {
        FlowLayout flow = new FlowLayout(activity, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, 40);
        params.topMargin = 30;
        params.rightMargin = 10;
        for (int i = 0; i < 3; i++) {
            flow.addView(new View(activity), params);
        }
        layOut(flow, 250);
        assertEquals(0, flow.getChildAt(0).getLeft());
        assertEquals(30, flow.getChildAt(0).getTop());
        assertEquals(110, flow.getChildAt(1).getLeft());
        assertEquals(0, flow.getChildAt(2).getLeft());
        assertEquals(100, flow.getChildAt(2).getTop());
        assertEquals(140, flow.getMeasuredHeight());
    }

    @Test
    public void emptyViewShowsDefaultIconAndHidesGivenViews() {
        EmptyView empty = new EmptyView(activity, null);
        View list = new View(activity);
        empty.setView(list);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(R.drawable.core_icon_empty,
                shadowOf(((android.widget.ImageView) empty.findViewById(R.id.emptyImage)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void refreshFooterReportsActionTaps() {
        RefreshFooterView footer = new RefreshFooterView(activity, null);
        List<String> taps = new ArrayList<>();
        footer.findViewById(R.id.footerAction).performClick();
        footer.setOnViewClickListener(() -> taps.add("tap"));
        footer.findViewById(R.id.footerAction).performClick();
        assertEquals(1, taps.size());
    }

    @Test
    public void countGoldCoinViewCountsCoinsAsTheRingRuns() {
        // The ring restarts itself forever: frames must advance with the clock, not at once.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        CountGoldCoinView coins = new CountGoldCoinView(activity, null);
        // one coin a second, also across the ring's restart after 10 s
        for (int i = 0; i < 780; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        assertEquals(12, coins.getGoldCoin());
        assertEquals(String.format("获得 %d 金币", coins.getGoldCoin()),
                ((TextView) coins.findViewById(R.id.tvGoldCoin)).getText().toString());
    }

    @Test
    public void bannerStartsOnFirstRealItemAndAdvancesByItself() throws Exception {
        BannerViewPager.AUTO_SCROLL_INTERVAL = 50;
        BannerViewPager banner = new BannerViewPager(activity, null);
        activity.setContentView(banner);
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < 3; i++) pages.add(new TextView(activity));
        banner.setAdapter(new BannerPagerAdapter(pages));
        int start = banner.getCurrentItem();
        assertEquals(0, start % 3);
        for (int i = 0; i < 100 && banner.getCurrentItem() == start; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        banner.stopAutoScroll();
        assertNotEquals(start, banner.getCurrentItem());
    }

    @Test
    public void twoPageBannerKeepsTheCurrentPageInBothDirections() {
        BannerViewPager banner = new BannerViewPager(activity, null);
        activity.setContentView(banner);
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < 2; i++) pages.add(new TextView(activity));
        banner.setAdapter(new BannerPagerAdapter(pages));
        banner.stopAutoScroll();
        shadowOf(Looper.getMainLooper()).idle();
        int start = banner.getCurrentItem();
        banner.setCurrentItem(start + 1, false);
        assertEquals(banner, pages.get(1).getParent());
        banner.setCurrentItem(start, false);
        banner.setCurrentItem(start - 1, false);
        assertEquals(banner, pages.get(1).getParent());
    }

    @Test
    public void progressWebViewHandsOtherSchemesToOtherApps() {
        ProgressWebView web = new ProgressWebView(activity, null);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:10086");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("tel:10086"), started.getData());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://news.example/a");
        assertEquals("https://news.example/a", shadowOf(web).getLastLoadedUrl());
    }
}
