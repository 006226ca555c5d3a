package com.privevia.assemble.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.appcompat.app.ActionBar;

import com.fingerplaycn.ringtone.R;
import com.privevia.assemble.webview.ProgressWebView;

/**
 * A web page under a titled bar; the bar may take the caller's background and text colours.
 */
public class H5WebviewActivity extends BaseActivity {

    private static final String EXTRA_URL = "extra_url";
    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_BG_COLOR = "extra_bg_color";
    private static final String EXTRA_TEXT_COLOR = "extra_text_color";

    private ProgressWebView webView;

    public static void startWithTitle(Context context, String url, String title) {
        context.startActivity(intent(context, url, title));
    }

    /**
     * Colours are "#RRGGBB" strings for the bar's background and its title.
     */
    public static void startWithColors(Context context, String url, String title, String bgColor, String textColor) {
        Intent intent = intent(context, url, title);
        intent.putExtra(EXTRA_BG_COLOR, bgColor);
        intent.putExtra(EXTRA_TEXT_COLOR, textColor);
        context.startActivity(intent);
    }

    private static Intent intent(Context context, String url, String title) {
        Intent intent = new Intent(context, H5WebviewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_activity_h5);
        Intent intent = getIntent();
        String title = intent.getStringExtra(EXTRA_TITLE);
        initToolbar(title);
        ActionBar bar = getSupportActionBar();
        String bgColor = intent.getStringExtra(EXTRA_BG_COLOR);
        String textColor = intent.getStringExtra(EXTRA_TEXT_COLOR);
        if (bar != null && !TextUtils.isEmpty(bgColor)) {
            bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(bgColor)));
        }
        if (bar != null && title != null && !TextUtils.isEmpty(textColor)) {
            SpannableString colored = new SpannableString(title);
            colored.setSpan(new ForegroundColorSpan(Color.parseColor(textColor)), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            bar.setTitle(colored);
        }
        webView = findViewById(R.id.h5WebView);
        webView.loadUrl(intent.getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
