/*
 * Opens a feed news link in the inherited news web view and adds a gold-coin counter that runs
 * only while the page is visible. start puts the URL in the extra_url extra before launching. The
 * counter starts in onResume and stops in onPause. After each earned coin it starts again.
 * onDestroy reads the count and then resets it.
 */
package com.melmerix.callassistant.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.privevia.biz_feednews.news.NewsWebViewActivity;
import com.fingerplaycn.ringtone.R;
import com.melmerix.callassistant.ui.call.view.CountGoldCoinView;

/**
 * 信息流新闻页面
 */
public class FeedNewsWebActivity extends NewsWebViewActivity {

    private CountGoldCoinView goldCoinView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, FeedNewsWebActivity.class);
        intent.putExtra("extra_url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_news_web);
        super.initViews();

        goldCoinView = (CountGoldCoinView) findViewById(R.id.countGoldCoinView);
        goldCoinView.setOnCountGoldCoinListener(new CountGoldCoinView.CoinListener() {
            @Override
            public void onCoinEarned() {
                // Restarting after each earned coin keeps coins accruing for as long as the page
                // stays open and in front.
                goldCoinView.startProgress();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The count is read before resetProgress clears it; the returned value is not used here.
        goldCoinView.getGoldCoin();
        goldCoinView.resetProgress();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Coins count only while the page is shown.
        goldCoinView.stopProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        goldCoinView.startProgress();
    }
}
