/*
 * Opens a full-screen WebView on the URL given by start and lets the page close the activity
 * through a JavaScript bridge. The URL travels under "key_url", JavaScript is enabled, and the
 * bridge is registered as "KuYinExt" before the page loads, so its scripts can call it from the
 * start. The back key walks the page history before leaving.
 */
package com.melmerix.callassistant.ui.call;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.fingerplaycn.ringtone.R;

public class OrderRingVideoActivity extends AppCompatActivity {
    private WebView webView;
    private String url;
    private ImageView backIcon;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, OrderRingVideoActivity.class);
        intent.putExtra("key_url", url);
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_video);

        url = getIntent().getStringExtra("key_url");
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        JsBridge bridge = new JsBridge(this);
        // Pages reach the bridge as window.KuYinExt; only methods marked @JavascriptInterface are
        // callable from them.
        webView.addJavascriptInterface(bridge, "KuYinExt");
        webView.loadUrl(url);

        backIcon = findViewById(R.id.icon_back);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through web history first and consumes the key; only when there is no page to
        // return to does the default behaviour close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both bridge methods finish the activity passed to the constructor, so the page can dismiss
     * itself through either call.
     */
    public static class JsBridge {
        private Activity activity;

        public JsBridge(Activity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void backToClient() {
            activity.finish();
        }

        @JavascriptInterface
        public void closeWindow() {
            activity.finish();
        }

    }

}
