package com.privevia.assemble.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fingerplaycn.ringtone.R;
import com.privevia.assemble.webview.ProgressWebView;

/**
 * A web page under a title bar with a back arrow; Back goes back in the page first.
 */
public class H5WebviewActivity extends BaseActivity {
    private ProgressWebView webView;

    public static void startWithTitle(Context context, String url, String title) {
        context.startActivity(new Intent(context, H5WebviewActivity.class)
                .putExtra("extra_url", url).putExtra("extra_title", title));
    }

    /** Opens the page with the title bar in barColor and its texts in textColor ("#RRGGBB"). */
    public static void startWithColors(Context context, String url, String title, String barColor, String textColor) {
        context.startActivity(new Intent(context, H5WebviewActivity.class).putExtra("extra_url", url)
                .putExtra("extra_title", title).putExtra("extra_bar_color", barColor).putExtra("extra_text_color", textColor));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_webview);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("extra_title"));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (getIntent().hasExtra("extra_bar_color")) {
            ((View) findViewById(R.id.tv_title).getParent()).setBackgroundColor(Color.parseColor(getIntent().getStringExtra("extra_bar_color")));
            ((TextView) findViewById(R.id.tv_title)).setTextColor(Color.parseColor(getIntent().getStringExtra("extra_text_color")));
        }
        webView = findViewById(R.id.webview);
        webView.loadUrl(getIntent().getStringExtra("extra_url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
