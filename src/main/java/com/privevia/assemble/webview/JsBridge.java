package com.privevia.assemble.webview;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Readies a WebView for the two-way JavaScript bridge: scripts on, DOM storage on, so objects
 * registered with addJavascriptInterface and evaluateJavascript calls work.
 */
public class JsBridge {

    @SuppressLint("SetJavaScriptEnabled")
    public static void attach(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
