/*
 * Runs a one-tap phone-number login through the gateway auth SDK. startOneKeyLogin checks for a
 * mobile network, then builds the auth helper with a token listener, installs a custom auth page,
 * and asks for a login token. The token listener drives everything after that. A result carrying a
 * token goes to loginWithToken, which exchanges it through UserApi, saves the user and closes the
 * page. A token failure, or no mobile network at start, sends the user to the SMS login page
 * instead. context and callback are set in startOneKeyLogin and read by every later step, so it
 * must be called first.
 */
package com.privevia.user.login.ui.onekey;

import app.api.user.UserApi;
import com.taltazo.permission.AppContext;
import app.util.log.Logger;
import app.util.NetworkUtil;
import app.util.ToastUtils;
import app.lib.user.IdRes;
import app.lib.user.LayoutRes2;
import app.core.user.account.login.LoginManager;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.privevia.user.api.domain.UserDO;
import com.privevia.user.login.ui.LoginBaseActivity;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

public class OneKeyLoginManager {

    /**
     * Static and shared by all instances; every start overwrites it with the auth info just passed
     * in, and this class never reads it back.
     */
    public static String authSDKInfo = "";

    private Context context;

    private String tag = "OneKeyLoginManager";
    private PhoneNumberAuthHelper authHelper;
    /**
     * May be null: the success path checks it before use, and openOtherLoginPage hands it on
     * unchanged so the SMS page reports to the same caller.
     */
    private LoginBaseActivity.LoginCallback callback;//保存此回调
    /**
     * Never assigned in this class, so it stays false and openOtherLoginPage always passes false.
     */
    private boolean forceOtherLogin;
    /**
     * Held in a field because the same listener is given to both getInstance calls in
     * initAuthHelper.
     */
    private TokenResultListener tokenListener;

    /**
     * Needs authHelper from initAuthHelper, so it must run after it. Removing the earlier XML and
     * view configs first keeps a repeated start from stacking a second custom layout on the page.
     */
    private void configAuthUi() {
        authHelper.removeAuthRegisterXmlConfig();
        authHelper.removeAuthRegisterViewConfig();
        int authPageOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        // Only on API level 26 does the auth page take the orientation of the activity beneath it;
        // every other level gets sensor portrait.
        if (android.os.Build.VERSION.SDK_INT == 26) {
            authPageOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }

        authHelper.addAuthRegisterXmlConfig(
                new AuthRegisterXmlConfig.Builder()
                        .setLayout(LayoutRes2.layout_one_key_login, new AbstractPnsViewDelegate() {
                            @Override
                            public void onViewCreated(View view) {
                                // Close only quits the auth page, so the user ends up with no
                                // login screen and the callback is not called.
                                findViewById(IdRes.close).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        authHelper.quitLoginPage();
                                    }
                                });
                                findViewById(IdRes.other_login).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The SMS page is opened before the auth page quits, so
                                        // the user never sees a gap with no login screen.
                                        openOtherLoginPage();
                                        authHelper.quitLoginPage();
                                    }
                                });
                            }
                        })
                        .build()
        );

        // Hides the SDK's own nav bar, logo, slogan, account switch and privacy checkbox, because
        // the custom layout set above supplies the page. Images are given as resource names rather
        // than ids.
        authHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setNavHidden(true)
                .setLogoHidden(true)
                .setSloganHidden(true)
                .setSwitchAccHidden(true)
                .setPrivacyState(false)
                .setCheckboxHidden(true)
                .setLightColor(true)
                .setStatusBarColor(Color.TRANSPARENT)
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                .setWebNavTextSize(20)
                .setNumberSize(20)
                .setNumberColor(Color.BLACK)
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPageBackgroundPath("page_background_color")
                .setLogoImgPath("mytel_app_launcher")
                .setLogBtnBackgroundPath("login_v2_button")
                .setLogBtnHeight(45)
                .setScreenOrientation(authPageOrientation)
                .create());
    }

    /**
     * 获取登录Token
     *
     * @param timeout 超时时间 ms
     */
    private void requestLoginToken(int timeout) {
        // Returns nothing; the outcome arrives later through tokenListener's onTokenSuccess or
        // onTokenFailed.
        authHelper.getLoginToken(context, timeout);
    }

    /**
     * 利用token登录
     */
    private void loginWithToken(String token) {
        // On success the user is saved before the callback runs, so the caller already sees the
        // stored user, and only then is the page closed. On error only a toast and hiding the
        // loading are done, so the auth page stays open for another try.
        new UserApi().loginByOneKey(token, new UserApi.Callback2<UserDO>() {
            @Override
            public void onSuccess(UserDO udo) {
                LoginManager.saveUser(udo);
                authHelper.hideLoginLoading();
                ToastUtils.showCentered("登陆成功");

                if (callback != null) {
                    callback.onLoginSuccess(udo);
                }
                authHelper.quitLoginPage();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showCentered(msg);
                authHelper.hideLoginLoading();

            }
        });
    }

    // 初始化token监听器
    private void initAuthHelper(String authInfo) {
        tokenListener = new TokenResultListener() {
            @Override
            public void onTokenFailed(String s) {
                // Every failure ends on the SMS page: a readable result shows its message, and a
                // parse exception shows the exception text instead.
                authHelper.hideLoginLoading();
                Log.e(tag, "获取token失败：" + s);
                try {
                    TokenRet retInfo = TokenRet.fromJson(s);
                    ToastUtils.showShort(retInfo.getMsg());
                    openOtherLoginPage();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("出现异常,切换到其他登录方式：" + e.getMessage());
                    openOtherLoginPage();
                }
                // Detaching the listener means later token results from this helper are ignored.
                authHelper.setAuthListener(null);
            }

            /**
             * 获取token成功
             */
            @Override
            public void onTokenSuccess(String s) {
                Logger.log("onTokenSuccess");
                try {
                    TokenRet retInfo = TokenRet.fromJson(s);
                    // onTokenSuccess also fires for non-token results. Code 600001 is only logged,
                    // as the page-launch notice, and only code 600000 carries a token that is
                    // used.
                    if ("600001".equals(retInfo.getCode())) {
                        // 拉起授权页成功
                        Log.i("TAG", "拉起授权页成功：" + s);
                    }
                    if ("600000".equals(retInfo.getCode())) {
                        Log.i("TAG", "获取token成功");
                        loginWithToken(retInfo.getToken());
                        // Detached right after login starts, so a second success result cannot
                        // start a second login.
                        authHelper.setAuthListener(null);
                    }
                } catch (Exception e) {
                    // A result that cannot be parsed is only printed; the auth page stays up with
                    // no toast.
                    e.printStackTrace();
                }
            }
        };

        // The instance is first obtained with the application context, logging is turned on and
        // the SDK info is set on it. Then authHelper is fetched again with the caller's context
        // and the same listener, and that second result is what later steps use.
        PhoneNumberAuthHelper phoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(AppContext.getContext(), tokenListener);
        phoneNumberAuthHelper.getReporter().setLoggerEnable(true);

        authHelper = phoneNumberAuthHelper;

        authHelper.setAuthSDKInfo(authInfo);

        authHelper = PhoneNumberAuthHelper.getInstance(context, tokenListener);
    }


    //当一键登录获取不可用时打开此页面登录
    private void openOtherLoginPage() {
        // Shared fallback for the no-network case, token failures and the other-login button.
        LoginBaseActivity.openSmsLoginWith(context, callback, forceOtherLogin, false, true);

    }

    /**
     * 开始一键登陆流程
     * @param authInfo 一键登录SDK认证信息
     */
    public void startOneKeyLogin(Context context, String authInfo, LoginBaseActivity.LoginCallback callback) {
        authSDKInfo = authInfo;
        this.context = context;
        this.callback = callback;
        // The one-tap flow is only tried when mobile data is on; otherwise the user goes straight
        // to SMS login and no auth helper is created.
        if (NetworkUtil.isMobileNetworkOpen(context)) {
            initAuthHelper(authInfo);
            configAuthUi();
            // Waits up to 5000 ms for the token before the SDK reports a result.
            requestLoginToken(5000);
        } else {
            ToastUtils.showShort("没有打开移动网络，无法使用一键登陆，自动帮您切换到了其他登陆方式");
            openOtherLoginPage();
        }
    }

}
