/*
 * Shows one web page below a title; launch passes the URL and title as intent extras. onCreate
 * reads the extras, finds the title, progress bar and WebView in its layout, configures the
 * WebView and loads the URL. The chrome client drives the progress bar, showing it while loading
 * and hiding it one second after progress reaches 100.
 */
package com.taltazo.permission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltazo.permission.utils.TPBaseActivity;

public class WeviewActivity extends TPBaseActivity {

	private String url;
	private String title;
	private TextView titleView;
	private WebView webView;
	private ProgressBar progressBar;

	/**
	 * The extra keys here are the ones onCreate reads back.
	 */
	public static void launch(Context context, String url, String title) {
		Intent intent = new Intent(context, WeviewActivity.class);
		intent.putExtra("extra_url", url);
		intent.putExtra("extra_title", title);
		context.startActivity(intent);
	}

	void configureWebView(WebView webView) {
		WebSettings webSettings = webView.getSettings();
		// A wide viewport together with overview mode fits the page to the screen width. Zoom
		// support is then turned off, while JavaScript, window opening, DOM storage and file
		// access are enabled.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Progress runs from 0 to 100. Any value below 100 makes the bar visible again, so
				// a later page load shows it once more.
				progressBar.setProgress(newProgress);
				if (newProgress == 100) {
					// Hide the progress bar shortly after loading completes.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);
						}
					}, 1000);

				} else {

					progressBar.setVisibility(View.VISIBLE);
				}
			}

		});
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				// Returns the default WebViewClient result, so links load inside this WebView
				// instead of in another app.
				return super.shouldOverrideUrlLoading(view, request);
			}

		});


	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(GuideLayouts.layout_webview_page);
		// Missing extras leave url and title null. The title is set before loading starts.
		url = getIntent().getStringExtra("extra_url");
		title = getIntent().getStringExtra("extra_title");
		titleView = (TextView) findViewById(GuideResourceIds.webviewTitle);
		progressBar = (ProgressBar) findViewById(GuideResourceIds.webviewProgress);
		webView = (WebView) findViewById(GuideResourceIds.webView);
		configureWebView(webView);
		titleView.setText(title);
		webView.loadUrl(url);


	}


}
