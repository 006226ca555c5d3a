/*
 * A WebView that registers a JavaScript bridge named "js_call" as soon as it is built, so page
 * scripts can use it. Through the bridge a page can read the logged-in user's profile as JSON,
 * open another page on the shop's scheme and host in a new activity, start a payment whose result
 * is reported back to page functions, and show a toast. The view also passes its vertical scroll
 * offset to one optional listener.
 */
package com.privevia.user.shop;

import app.util.AppUtil;
import app.util.log.Logger;
import app.util.ToastUtils;
import app.core.user.account.login.LoginManager;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.privevia.assemble.webview.ProgressWebView;
import com.privevia.assemble.webview.JsWebView;
import com.privevia.user.api.domain.UserDO;
import com.privevia.user.payment.ui.PayActivity;

public class ShopWebview extends ProgressWebView {

    public ShopWebview(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Registering in the constructor means the bridge exists before any page is loaded into
        // this view.
        injectBridge();
    }

    void injectBridge() {
        registerJsObject(new JsBridge(getContext()), "js_call");
    }

    public class JsBridge {
        Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        /**
         *  获取当前用户信息
         */
        @JavascriptInterface
        public String getUserInfo() {
            UserDO userDO = LoginManager.getUser();

            String headerImg = userDO.getHeadimg();
            if (TextUtils.isEmpty(headerImg)) {
                headerImg = LoginManager.getLocalHeadImgPath();
                if (!TextUtils.isEmpty(headerImg)) {
                    headerImg = "file:///" + headerImg;
                }
            }
            ShopUserInfo info = new ShopUserInfo();
            info.headimg = headerImg;
            info.pkg = AppUtil.getPackageName(context);
            info.nickname = userDO.nickname;
            info.userid = String.valueOf(userDO.id);
            // fastjson serializes the ShopUserInfo fields into a JSON string for the page script.
            return JSON.toJSON(info).toString();
        }

        /**
         * 页面跳转
         */
        @JavascriptInterface
        public void jump(String title, String url){
            Logger.log(  "title:"+ title +", url:" + url);
            // Only the shop's own pages: the page opened gets this bridge too.
            Uri shop = Uri.parse(ShopWebActivity.SHOP_URL);
            // String.valueOf turns a null url into the text "null". That URI has no scheme, so the
            // check below rejects it.
            Uri target = Uri.parse(String.valueOf(url));
            // Only the scheme and host are compared. Any path on the shop host is allowed, so a
            // page can open any other shop page.
            if (!shop.getScheme().equals(target.getScheme()) || !shop.getHost().equals(target.getHost())) {
                return;
            }
            ShopWebActivity.start(context, title, url);
        }

        @JavascriptInterface
        public void pay(int price, String goodsName, String callType) {
            if (!LoginManager.isLoggedIn()) {
                ToastUtils.showCentered("请先登录");
                return;
            }
            // The page gets the payment result back through onPayFail or onPaySuccess, with
            // callType as the argument. Whatever those functions return is ignored, and closing
            // the payment screen reports nothing.
            PayActivity.start(context, price, goodsName, new PayActivity.PayCallback() {
                @Override
                public void onError(String msg) {
                    callJsFunction("onPayFail", callType, new JsWebView.JsValueCallback() {
                        @Override
                        public void onResult(String value) {

                        }
                    });
                }

                @Override
                public void onSuccess() {
                    callJsFunction("onPaySuccess", callType, new JsWebView.JsValueCallback() {
                        @Override
                        public void onResult(String value) {

                        }
                    });
                }

                @Override
                public void onClosed() {

                }
            });
        }

        @JavascriptInterface
        public void toast(String msg) {
            android.widget.Toast.makeText(context,msg, android.widget.Toast.LENGTH_LONG).show();
        }
    }

    public interface OnScrollListener {
        void onScroll(int t);
    }

    /**
     * Can be null, which means no scroll events are reported. Calling setOnScrollListener replaces
     * any earlier listener.
     */
    private OnScrollListener scrollListener;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScroll(t);
        }
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
