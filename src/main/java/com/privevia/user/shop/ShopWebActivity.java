/*
 * Shows a shop web page inside a ShopWebview; start opens it with a title and URL carried as
 * intent extras. onCreate reads those extras and closes the screen when the URL is empty or no
 * user is logged in. Only after both checks pass does initViews wire the pull-to-refresh, title,
 * close button and user-center entry, and load the page. The web view's scroll callback turns
 * pull-to-refresh on only at the top of the page. Back first walks the page's own history before
 * leaving the activity.
 */
package com.privevia.user.shop;

import app.util.ToastUtils;
import com.fingerplaycn.ringtone.R;
import app.core.user.account.login.LoginManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.privevia.assemble.base.BaseActivity;
import com.privevia.user.api.domain.UserDO;
import com.privevia.user.login.ui.LoginBaseActivity;

/**
 * 商城网页界面
 */
public class ShopWebActivity extends BaseActivity {

    /**
     * The loaded URL is compared to this with equals to decide whether the user-center entry is
     * shown. The field is public and not final, so reassigning it changes that check.
     */
    public static String SHOP_URL = "https://cms.mall.example/H5/shop/index.html";
    public static String USER_CENTER_URL = "https://cms.mall.example/H5/shop/userCenter.html";

    ShopWebview webView;
    private TextView titleView;
    private String title;
    private String url;

    private SwipeRefreshLayout refreshLayout;
    private ImageView closeButton;
    private View userCenterView;

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // A refresh reloads the URL from the intent, not the page reached through in-page links.
        // The spinner is cleared at once rather than when loading ends.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.loadUrl(url);
                refreshLayout.setRefreshing(false);
            }
        });

        titleView = (TextView) findViewById(R.id.act_title_tv);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        webView = (ShopWebview)findViewById(R.id.webview);
        // t is the vertical scroll offset. Refresh is enabled only at offset 0, so a downward
        // swipe inside a scrolled page scrolls the page instead of reloading it.
        webView.setOnScrollListener(new ShopWebview.OnScrollListener() {

            @Override
            public void onScroll(int t) {
                if (t == 0) {
                    refreshLayout.setEnabled(true);
                }
                else {
                    refreshLayout.setEnabled(false);
                }
            }
        });
        webView.loadUrl(url);

        closeButton = (ImageView) findViewById(R.id.act_close_iv);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        userCenterView = findViewById(R.id.act_user_center_rl);

        // This is an exact string match, so a URL with an added query or a trailing slash counts
        // as another page and hides the entry.
        if (SHOP_URL.equals(url)) {
            userCenterView.setVisibility(View.VISIBLE);
        }
        else {
            userCenterView.setVisibility(View.GONE);
        }

        userCenterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no one is logged in, the login flow from openWxLogin is started and its
                // success callback opens the user center. The toast is shown and the click returns
                // without navigating.
                if (!LoginManager.isLoggedIn()) {
                    LoginBaseActivity.openWxLogin(ShopWebActivity.this, new LoginBaseActivity.LoginCallback() {
                        @Override
                        public void onLoginSuccess(UserDO info) {
                            ShopWebActivity.start(ShopWebActivity.this, "个人中心", USER_CENTER_URL);
                        }
                    });
                    ToastUtils.showCentered("请先登录");
                    return;
                }
                ShopWebActivity.start(ShopWebActivity.this, "个人中心", USER_CENTER_URL);
            }
        });
    }

    /**
     * The keys "extra_title" and "extra_url" must match the ones onCreate reads.
     */
    public static void start(Context context, String title, String url) {
        Intent starter = new Intent(context, ShopWebActivity.class);
        starter.putExtra("extra_title", title);
        starter.putExtra("extra_url", url);
        context.startActivity(starter);
    }

    @Override
    public void onBackPressed() {
        // Back moves through the web view's history first, and the activity closes only when there
        // is no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shop);

        // title may be absent, in which case initViews leaves the layout's own title text.
        title = getIntent().getStringExtra("extra_title");
        url = getIntent().getStringExtra("extra_url");
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showCentered("can not load empey url");
            finish();
            return;
        }

        // Both failed checks finish and return before initViews, so no views are wired and no page
        // is loaded.
        if (!LoginManager.isLoggedIn()) {
            ToastUtils.showCentered("请先登录");
            finish();
            return;
        }

        initViews();
    }
}
