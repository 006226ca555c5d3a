/*
 * Shows a single URL in a ProgressWebView with back, forward, reload and close controls. start
 * passes the URL in the "extra_url" intent extra. onCreate sets the layout, and initViews loads
 * that URL, installs a logging WebViewClient and wires the buttons. The page can be left with the
 * system back key on the first history entry, the back button or the close button; each of these
 * finishes the activity and then notifies the static closeListener if one is set.
 */
package com.privevia.biz_feednews.news;

import app.util.log.Logger;
import lib.module.feed.FeedIds;
import lib.module.feed.FeedLayouts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.privevia.assemble.base.BaseActivity;
import com.privevia.assemble.webview.ProgressWebView;

public class NewsWebViewActivity extends BaseActivity {

  private ProgressWebView webView;
  /**
   * Holds the URL taken from the intent; it is null if the extra is absent.
   */
  String currentUrl = "";
  private View backView;
  private View forwardView;
  private View reloadView;
  private View closeView;
  /**
   * Static, so every instance of this page shares it, and it stays set after the page closes.
   */
  private static OnCloseListener closeListener;

  /**
   * Call from any Context with the address to open; the new page reads it back in initViews.
   */
  public static void start(Context context, String url) {
    Intent intent = new Intent(context, NewsWebViewActivity.class);
    intent.putExtra("extra_url", url);
    context.startActivity(intent);
  }

  @Override
  public void onBackPressed() {
    // Steps back through the WebView history first; the activity closes and the listener runs only
    // on the first page.
    if (webView.canGoBack()) {
      webView.goBack();
    } else {
      super.onBackPressed();

      if (closeListener != null) {
        closeListener.onClose();
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The layout must be set before initViews looks up its views.
    setContentView(FeedLayouts.newsWebViewActivity);

    initViews();
  }

  protected void initViews() {

    webView = findViewById(FeedIds.webView);
    Intent intent = getIntent();

    // Without an intent, no page is loaded and the default client is kept.
    if (intent != null) {
      currentUrl = intent.getStringExtra("extra_url");
      webView.loadUrl(currentUrl);

      setupWebViewClient();
    }

    closeView = findViewById(FeedIds.closeButton);
    reloadView = findViewById(FeedIds.reloadButton);
    forwardView = findViewById(FeedIds.forwardButton);
    backView = findViewById(FeedIds.backButton);

    // Close finishes the page even when the WebView has history, unlike the back controls.
    closeView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
        if (closeListener != null) {
          closeListener.onClose();
        }
      }
    });
    reloadView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        webView.reload();
      }
    });
    forwardView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        webView.goForward();
      }
    });
    backView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Matches onBackPressed: history first, then close and notify.
        if (webView.canGoBack()) {
          webView.goBack();
        } else {
          finish();
          if (closeListener != null) {
            closeListener.onClose();
          }
        }
      }
    });
  }

  /**
   * Only logs each callback and keeps the default behaviour, so every link loads inside this
   * WebView rather than being handed elsewhere.
   */
  void setupWebViewClient() {
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onLoadResource(WebView view, String url) {
        Logger.log("onLoadResource:" + url);
        super.onLoadResource(view, url);
      }

      // 在onPageFinished 之前执行
      @RequiresApi(api = Build.VERSION_CODES.N)
      @Override
      public void onPageCommitVisible(WebView view, String url) {
        Logger.log("onPageCommitVisible:" + url);
        super.onPageCommitVisible(view, url);
      }

      // 在页面内所有链接JS和图片等资源全部加载完毕后执行
      // 在loadUrl 时，onPageStarted onPageFinished 都会执行
      @Override
      public void onPageFinished(WebView view, String url) {
        Logger.log("onPageFinished:" + url);
        super.onPageFinished(view, url);
      }

      // 在页面内任意链接开始加载时执行
      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.log("onPageStarted:" + url);
        super.onPageStarted(view, url, favicon);
      }

      @Override
      public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        Logger.log("onReceivedClientCertRequest host:" + request.getHost().toString());
        super.onReceivedClientCertRequest(view, request);
      }

      @RequiresApi(api = Build.VERSION_CODES.M)
      @Override
      public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        Logger.log("onReceivedError:" + request.getUrl().toString());
        super.onReceivedError(view, request, error);
      }

      @RequiresApi(api = Build.VERSION_CODES.M)
      @Override
      public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        Logger.log("onReceivedHttpError:" + request.getUrl().toString());
        super.onReceivedHttpError(view, request, errorResponse);
      }

      @Override
      public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Logger.log("shouldInterceptRequest:" + request.getUrl().toString());
        return super.shouldInterceptRequest(view, request);
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.log("shouldOverrideUrlLoading:" + url);
        // Returning the default result lets the WebView load the link itself.
        return super.shouldOverrideUrlLoading(view, url);
      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger.log("onReceivedError failingUrl:" + failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
      }
    });
  }

  public interface OnCloseListener {
    void onClose();
  }
}
