package com.privevia.user.shop;

import static com.privevia.user.UserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.fingerplaycn.ringtone.R;
import com.privevia.assemble.base.BaseActivity;
import com.privevia.user.api.domain.UserDO;
import com.privevia.user.payment.ui.PayActivity;
import com.privevia.user.payment.ui.PayResultActivity;

import app.core.user.account.login.LoginManager;
import app.lib.user.IdRes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ShopPayTest {
    private UserDO user;
    private ShopWebActivity shop;
    private ShopWebview.JsBridge bridge;
    private PayActivity pay;

    @Before
    public void setUp() throws Exception {
        startApp();
        user = register("买家", newPhone(), "by1234");
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ShopWebActivity.start(host, "商城", ShopWebActivity.SHOP_URL);
        shop = next(host);
        ShadowWebView web = shadowOf((android.webkit.WebView) shop.findViewById(R.id.webview));
        bridge = (ShopWebview.JsBridge) web.getJavascriptInterface("js_call");
    }

    @After
    public void tearDown() {
        PayTask.answerPaid(false);
    }

    private String payWithAlipay() throws Exception {
        bridge.pay(30, "年度会员", "vip_year");
        pay = next(shop);
        click(pay, IdRes.layout_alipay);
        click(pay, IdRes.pay_button);
        ShadowWebView web = shadowOf((android.webkit.WebView) shop.findViewById(R.id.webview));
        await(() -> web.getLastEvaluatedJavascript() != null);
        return web.getLastEvaluatedJavascript();
    }

    @Test
    public void userInfoIsTheLoggedInUser() {
        JSONObject info = JSONObject.parseObject(bridge.getUserInfo());
        assertEquals(String.valueOf(user.id), info.getString("userid"));
        assertEquals("买家", info.getString("nickname"));
        assertEquals(shop.getPackageName(), info.getString("pkg"));
    }

    @Test
    public void jumpOpensOnlyTheShopsOwnPages() {
        bridge.jump("外站", "https://other.example/H5/shop/index.html");
        bridge.jump("外站", "http://cms.mall.example/H5/shop/userCenter.html");
        assertNull(shadowOf(shop).getNextStartedActivity());
        bridge.jump("个人中心", ShopWebActivity.USER_CENTER_URL);
        assertEquals(ShopWebActivity.USER_CENTER_URL, shadowOf(shop).getNextStartedActivity().getStringExtra("extra_url"));
    }

    @Test
    public void unpaidAlipayEndsInPayFailAndKeepsVip() throws Exception {
        assertEquals("javascript:onPayFail('vip_year')", payWithAlipay());
        assertEquals(0, LoginManager.getUser().vip);
    }

    @Test
    public void paidAlipayShowsResultAndPaySuccess() throws Exception {
        PayTask.answerPaid(true);
        assertEquals("javascript:onPaySuccess('vip_year')", payWithAlipay());
        assertEquals(1, LoginManager.getUser().vip);
        assertEquals(PayResultActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }
}
