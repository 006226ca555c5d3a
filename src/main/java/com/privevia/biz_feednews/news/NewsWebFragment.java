/*
 * Shows one web news feed in a ProgressWebView and hands links tapped in it to another page.
 * updateUrlForType turns newsType into a URL when the view is first created, so setNewsType
 * belongs before the fragment is shown. The link-handling client is installed three seconds after
 * the first load. From then on, shouldOverrideUrlLoading either keeps a link in this WebView or
 * passes it to the static UrlOpener, or to NewsWebViewActivity when no opener is set.
 */
package com.privevia.biz_feednews.news;

import app.base.CoreIds;
import app.util.log.Logger;
import lib.module.feed.FeedLayouts;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.privevia.assemble.webview.ProgressWebView;

public class NewsWebFragment extends Fragment {

  private View rootView;
  private ProgressWebView webView;

  /** The small-video feed (NewsType.SMALLVIDEO), also opened on its own page. */
  public static final String SMALL_VIDEO_URL = "https://cpu.baidu.com/1085/YOUR_APP_ID?scid=44855";

  /**
   * Starts with the TUIJIAN address to match the default newsType; updateUrlForType overwrites it
   * before loading.
   */
  private String url = "https://cpu.baidu.com/1022/YOUR_APP_ID?scid=44851";
  /**
   * When true, http and https links open outside this fragment instead of in its WebView.
   */
  private boolean interceptLinks = true;
  private NewsType newsType = NewsType.TUIJIAN;

  private void initWebView() {
    webView = rootView.findViewById(CoreIds.progressWebView);
    // The URL is computed only here, so calling setNewsType after the view exists does not change
    // the loaded page.
    updateUrlForType();

    webView.loadUrl(url);

    // Until the client is set, the WebView uses its default handling, so links followed in the
    // first 3000 ms load in place and are not passed on. The Handler binds to the looper of the
    // thread running onCreateView.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        setupWebViewClient();
      }
    }, 3000);
  }

  private void updateUrlForType() {
    // Each type maps to a fixed feed address. SMALLVIDEO reuses the public constant, so other code
    // can open the same feed.
    switch (newsType) {
      case TUIJIAN:
        url = "https://cpu.baidu.com/1022/YOUR_APP_ID?scid=44851";
        break;
      case VIDEO:
        url = "https://cpu.baidu.com/1033/YOUR_APP_ID?scid=44853";
        break;
      case HOT:
        url = "https://cpu.baidu.com/1033/YOUR_APP_ID?scid=44854";
        break;
      case SMALLVIDEO:
        url = SMALL_VIDEO_URL;
        break;
      case MEINV:
        url = "https://cpu.baidu.com/1024/YOUR_APP_ID?scid=44856";
        break;
      case HEALTH:
        url = "https://cpu.baidu.com/1043/YOUR_APP_ID?scid=44858";
        break;
      case GAOXIAO:
        url = "https://cpu.baidu.com/1025/YOUR_APP_ID?scid=44857";
        break;
      case YULE:
        url = "https://cpu.baidu.com/1001/YOUR_APP_ID?scid=44860";
        break;
      case JUHE:
        url = "https://cpu.baidu.com/1032/YOUR_APP_ID?scid=44844";
        break;
    }
  }

  public enum NewsType {
    JUHE,
    TUIJIAN,
    VIDEO, HOT, SMALLVIDEO, MEINV, HEALTH, GAOXIAO, YULE;
  }

  /**
   * Static, so every instance shares one opener, and it stays set until it is replaced.
   */
  private static UrlOpener urlOpener;

  public static void setUrlOpener(UrlOpener urlOpener) {
    NewsWebFragment.urlOpener = urlOpener;
  }

  public interface UrlOpener {
    void open(String url);
  }

  public boolean canGoBack() {
    if (webView == null) {
      return false;
    }
    return webView.canGoBack();
  }

  /**
   * Does nothing when the view has not been created yet or there is no history; callers can check
   * canGoBack first.
   */
  public void goBack() {
    if (webView == null) {
      return;
    }
    if (webView.canGoBack()) {
      webView.goBack();
      return;
    }
  }

  /**
   * Returns this so calls can be chained, as in new
   * NewsWebFragment().setNewsType(NewsType.VIDEO).setInterceptLinks(false).
   */
  public NewsWebFragment setInterceptLinks(boolean interceptLinks) {
    this.interceptLinks = interceptLinks;
    return this;
  }

  public NewsWebFragment setNewsType(NewsType newsType) {
    this.newsType = newsType;
    return this;
  }

  /**
   * Replaces any earlier client. Apart from shouldOverrideUrlLoading, each override only logs and
   * keeps the default behaviour.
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
        super.onReceivedClientCertRequest(view, request);
      }

      @Override
      public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Logger.log("shouldInterceptRequest:" + request.getUrl().toString());
        return super.shouldInterceptRequest(view, request);
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.log("shouldOverrideUrlLoading:" + url);
        // A prefix match, so a link to any page under the 1032 feed address counts.
        boolean isJuhe = url.startsWith("https://cpu.baidu.com/1032/YOUR_APP_ID");

        // For JUHE, links whose URL has the 1032 feed prefix stay inside this WebView instead of
        // being intercepted.
        if (newsType == NewsType.JUHE && isJuhe) {
          return super.shouldOverrideUrlLoading(view, url);
        }

        // Example: in the VIDEO feed with interceptLinks true, a tapped https link goes to the
        // opener or the activity while the WebView stays on the feed. A link with a scheme other
        // than http falls through to the default.
        if (interceptLinks && url.startsWith("http")) {

          if (urlOpener != null) {
            urlOpener.open(url);
          } else {
            // The link opens in a new activity started from the fragment's host context.
            NewsWebViewActivity.start(getContext(), url);
          }
          // Returning true tells the WebView the load is handled, so it does not navigate.
          return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
      }
    });
  }


  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The root view is kept when the view is re-created, so the WebView and its loaded page are
    // reused rather than rebuilt.
    if (rootView == null) {
      rootView = inflater.inflate(FeedLayouts.newsWebFragment, container, false);
      initWebView();
    }
    return rootView;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
  }
}
