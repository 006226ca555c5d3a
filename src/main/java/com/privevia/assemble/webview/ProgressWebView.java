/*
 * A JsWebView with a thin progress bar over its top edge and a client that routes link loads. The
 * bar is inflated and added as a child during construction. It is shown while page progress is
 * below 100 and hidden one second after progress reaches 100. Links with an http or https scheme
 * load in this view; any other scheme goes to the system as an ACTION_VIEW intent.
 */
package com.privevia.assemble.webview;

import app.base.CoreLayouts;
import app.common.base.util.DensityUtil;
import app.util.log.Logger;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

public class ProgressWebView extends JsWebView {

    private ProgressBar progressBar;
    /**
     * Kept for inflation, dp conversion and starting activities for links that are not web links.
     */
    private Context context;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initWebView();
    }

    private void initWebView() {
        //加载进度条
        progressBar = (ProgressBar) LayoutInflater.from(context).inflate(CoreLayouts.progressBarWebView, null);
        // WebView extends AbsoluteLayout, so these params place the bar at x 0 and y -1, full
        // width and 3 dp tall.
        AbsoluteLayout.LayoutParams specParams = new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dpToPx(context, 3),
                0,
                -1
        );
        progressBar.setLayoutParams(specParams);
        this.addView(progressBar);
        // Stays hidden until the first progress callback below 100.
        progressBar.setVisibility(View.INVISIBLE);


        this.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);//更新进度
                // At 100 the hide waits one second, so the full bar stays briefly visible.
                if (newProgress == 100) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //延迟1秒后隐藏进度条
                            progressBar.setVisibility(View.GONE);
                        }
                    }, 1000);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });

        this.setWebViewClient(new WebViewClient() {

            // The base implementation passes the request's URL to the String overload below, so
            // both entry points use the same routing.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.log("shouldOverrideUrlLoading url:"+url);

                try {
                    if (url.startsWith("http:") || url.startsWith("https:") ) {
                        // Returning true tells WebView that the app has handled the navigation
                        // itself.
                        view.loadUrl(url);
                        return true;
                    }

                    // Other schemes, such as tel or mailto, are handed to whichever activity
                    // handles ACTION_VIEW for that URI.
                    Intent intent = new Intent(Intent.ACTION_VIEW
                            , Uri.parse(url));
                    context.startActivity(intent);

                } catch (Exception e) {
                    // If anything above throws, for example a null url or no activity for the
                    // scheme, false lets WebView try the load itself.
                    return false;
                }
                return true;
            }

        });

    }
}
