/*
 * Shows a web page in a progress-bar web view, with close, reload, forward and back buttons and an
 * optional gold-coin counter above it. Callers set the static callback and the gold-coin flag,
 * then call start with a URL. The activity reads that URL in initViews, loads it, and reloads it
 * on every resume. The flag decides whether the counter is shown and whether its progress runs
 * through pause and resume. Each exit route reports the counter's coin count and the flag to the
 * callback, then finishes; the web view client only logs events and keeps default behaviour.
 */
package com.privevia.biz_feednews.news;

import lib.module.feed.FeedIds;
import lib.module.feed.FeedLayouts;
import app.util.log.Logger;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.privevia.assemble.base.BaseActivity;
import com.privevia.assemble.views.gold.CountGoldCoinView;
import com.privevia.assemble.webview.ProgressWebView;

public class SmallVideoWebViewActivity extends BaseActivity {
    /**
     * Static, so one listener serves every instance started after setCallback; when it is null,
     * exits and rewards are not reported.
     */
    private static ExitCallback callback;
    private View closeButton, reloadButton, forwardButton, backButton;
    private ProgressWebView webView;
    private CountGoldCoinView goldCoinView;
    /**
     * Static and read in initViews, onPause, onResume and exitPage, so it must be set before
     * start; visibility is decided only once, in initViews.
     */
    private static boolean showGoldCoin = false;

    public static void setShowGoldCoin(boolean showGoldCoin) {
        SmallVideoWebViewActivity.showGoldCoin = showGoldCoin;
    }
    /**
     * Bridges the counter's reward event to the shared callback, passing this activity as the
     * context and the counter view itself.
     */
    private void notifyGoldCoinClick() {
        if(callback!=null)
            callback.onGoldCoinClick(this,goldCoinView);
    }

    /**
     * onExit gets the coin count read from the counter plus the showGoldCoin flag; onGoldCoinClick
     * fires from the counter's onReward.
     */
    public interface  ExitCallback{
        void onExit(Context context,int count,boolean isEnable);
        void onGoldCoinClick(Context context, CountGoldCoinView view);
    }

    /**
     * Filled from the "extra_url" extra in initViews; getStringExtra gives null when that extra is
     * absent.
     */
    String url = "";

    @Override
    public void onBackPressed() {
        // The system back key skips web history and goes straight to exitPage, unlike the
        // on-screen back button, which steps back through history first.
        exitPage();
    }
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, SmallVideoWebViewActivity.class);
        // "extra_url" is the key initViews reads back.
        intent.putExtra("extra_url", url);
        context.startActivity(intent);
    }

    public static void setCallback(ExitCallback listener) {
        callback = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there depends on it.
        setContentView(FeedLayouts.activity_small_video_web_view);
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(showGoldCoin)
            goldCoinView.pauseProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first resume too, so the page loaded in initViews is requested again right
        // away, and again after every return to this screen.
        webView.reload();
        if(showGoldCoin)
            goldCoinView.resumeProgress();
    }
    protected void initViews() {
        goldCoinView = findViewById(FeedIds.count_gold_coin_view);
        goldCoinView.setVisibility(showGoldCoin?View.VISIBLE:View.GONE);
        // Pausing first and resuming only when shown leaves a hidden counter stopped, whatever
        // state it starts in.
        goldCoinView.pauseProgress();
        if(showGoldCoin)
            goldCoinView.resumeProgress();
        goldCoinView.setOnCountGoldCoinListener(new CountGoldCoinView.OnCountGoldCoinListener() {
            @Override
            public void onReward() {
                notifyGoldCoinClick();
            }
        });

        webView = findViewById(FeedIds.web_view);
        // The client is installed before loadUrl, so the first load's callbacks are logged too.
        initWebView();
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("extra_url");
            // With a null URL the web view is still asked to load it; no fallback page is used.
            webView.loadUrl(url);
        }
        closeButton = findViewById(FeedIds.btn_close);
        reloadButton = findViewById(FeedIds.btn_reload);
        forwardButton = findViewById(FeedIds.btn_forward);
        backButton = findViewById(FeedIds.btn_back);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPage();
            }
        });
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.goForward();
            }
        });
        // Steps back through web history while there is any; on the first page it exits like the
        // close button.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack())
                    webView.goBack();
                else
                    exitPage();
            }
        });
    }

    /**
     * Reads the count before finish, and reports it even when the counter was hidden, so callers
     * must check the flag passed to onExit.
     */
    void exitPage() {
        if (callback != null)
        {
            int count = goldCoinView.getGoldCoin();
            callback.onExit(this,count,showGoldCoin);
        }
        finish();
    }
    void initWebView() {
        // Every override logs and then calls super. Loading, error handling and interception
        // therefore stay as in the default client; for example, shouldOverrideUrlLoading returns
        // super's answer, so links open inside this view.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
                Logger.d("onLoadResource:" + url);
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                Logger.d("onPageCommitVisible:" + url);
                super.onPageCommitVisible(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.d("onPageStarted:" + url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
                // getHost returns a String, so toString only copies it into the log line.
                Logger.d("onReceivedClientCertRequest host:" + request.getHost().toString());
                super.onReceivedClientCertRequest(view, request);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Logger.d("onReceivedError:" + request.getUrl().toString());
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                Logger.d("onReceivedHttpError:" + request.getUrl().toString());
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Logger.d("shouldInterceptRequest:" + request.getUrl().toString());
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.d("shouldOverrideUrlLoading:" + url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            // The older, deprecated error callback, kept beside the request-based one so failures
            // are logged on either path.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Logger.d("onReceivedError failingUrl:" + failingUrl);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

    }

}
