package com.privevia.user.login.ui;

import app.api.user.UserApi;
import app.core.user.account.login.LoginManager;
import app.event.EventMessage;
import app.lib.user.IdRes;
import app.lib.user.LayoutRes2;
import app.lib.wechat.WechatConfig;
import app.util.PhoneValidator;
import app.util.StatusBarUtil;
import app.util.ToastUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privevia.assemble.base.BaseActivity;
import com.privevia.user.api.domain.UserDO;
import com.privevia.user.login.ui.onekey.OneKeyLoginManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The login screen: phone and password, or phone and SMS code; links to WeChat login, one-key
 * login, registration and password reset. A login keeps the user in LoginManager, closes the
 * screen and ends in the callback given when it was opened.
 */
public class LoginBaseActivity extends BaseActivity {

    public interface LoginCallback {
        void onLoginSuccess(UserDO user);
    }

    /** Posted by WeChat's answer screen (wxapi.WXEntryActivity) with the user WeChat login logged in. */
    public static final String EVENT_WX_LOGIN = "event_wx_login";

    private static LoginCallback sCallback;

    private boolean smsMode;
    private EditText phoneInput;
    private EditText passwordInput;
    private EditText smsCodeInput;

    public static void openPwLogin(Context context, LoginCallback callback) {
        open(context, callback, false, false, true, true, false);
    }

    /**
     * @param force      the back arrow is hidden: the screen only closes by logging in or Back
     * @param oneKey     offers one-key login
     * @param otherWays  offers password and WeChat login and registration
     */
    public static void openSmsLoginWith(Context context, LoginCallback callback, boolean force, boolean oneKey, boolean otherWays) {
        open(context, callback, true, force, oneKey, otherWays, false);
    }

    /** Opens the login screen and starts WeChat login on it. */
    public static void openWxLogin(Context context, LoginCallback callback) {
        open(context, callback, false, false, true, true, true);
    }

    private static void open(Context context, LoginCallback callback, boolean sms, boolean force, boolean oneKey, boolean otherWays, boolean wx) {
        sCallback = callback;
        Intent intent = new Intent(context, LoginBaseActivity.class)
                .putExtra("extra_sms", sms).putExtra("extra_force", force).putExtra("extra_one_key", oneKey)
                .putExtra("extra_other_ways", otherWays).putExtra("extra_wx", wx);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.activity_login);
        StatusBarUtil.setup(this);
        Intent intent = getIntent();
        phoneInput = findViewById(IdRes.et_phone);
        passwordInput = findViewById(IdRes.et_password);
        smsCodeInput = findViewById(IdRes.et_sms_code);
        View back = findViewById(IdRes.iv_back);
        back.setVisibility(intent.getBooleanExtra("extra_force", false) ? View.GONE : View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(IdRes.tv_one_key).setVisibility(intent.getBooleanExtra("extra_one_key", true) ? View.VISIBLE : View.GONE);
        findViewById(IdRes.layout_other_login).setVisibility(intent.getBooleanExtra("extra_other_ways", true) ? View.VISIBLE : View.GONE);
        findViewById(IdRes.tv_switch_mode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMode(!smsMode);
            }
        });
        findViewById(IdRes.btn_send_sms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSms();
            }
        });
        findViewById(IdRes.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        findViewById(IdRes.btn_wx_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxLogin();
            }
        });
        findViewById(IdRes.tv_one_key).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginCallback callback = sCallback;
                finish();
                new OneKeyLoginManager().startOneKeyLogin(LoginBaseActivity.this, OneKeyLoginManager.authSDKInfo, callback);
            }
        });
        findViewById(IdRes.tv_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegBaseActivity.setCallback(new RegBaseActivity.UserCallback() {
                    @Override
                    public void onUserResult(UserDO user) {
                        startActivity(new Intent(LoginBaseActivity.this, RegSuccessActivity.class));
                        onLoggedIn(user);
                    }
                });
                RegNicknameActivity.launch(LoginBaseActivity.this);
            }
        });
        findViewById(IdRes.tv_forget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResetPassBaseActivity.resetSuccessListener = new ResetPassBaseActivity.ResetSuccessListener() {
                    @Override
                    public void onResetSuccess() {
                        showMode(false);
                    }
                };
                ResetPassStep1Activity.start(LoginBaseActivity.this, phoneInput.getText().toString());
            }
        });
        showMode(intent.getBooleanExtra("extra_sms", false));
        if (intent.getBooleanExtra("extra_wx", false)) {
            wxLogin();
        }
    }

    @Override
    protected void onDestroy() {
        // The flows opened from here call back into this screen only while it lives.
        RegBaseActivity.callback = null;
        ResetPassBaseActivity.resetSuccessListener = null;
        super.onDestroy();
    }

    @Override
    public void onEvent(EventMessage eventMessage) {
        if (EVENT_WX_LOGIN.equals(eventMessage.getType())) {
            onLoggedIn((UserDO) eventMessage.getData());
        }
    }

    private void showMode(boolean sms) {
        smsMode = sms;
        ((TextView) findViewById(IdRes.tv_title)).setText(sms ? "短信验证码登录" : "密码登录");
        ((TextView) findViewById(IdRes.tv_switch_mode)).setText(sms ? "使用密码登录" : "使用短信验证码登录");
        findViewById(IdRes.layout_password).setVisibility(sms ? View.GONE : View.VISIBLE);
        findViewById(IdRes.layout_sms).setVisibility(sms ? View.VISIBLE : View.GONE);
    }

    private String checkedPhone() {
        String phone = phoneInput.getText().toString().trim();
        if (!PhoneValidator.isValidPhone(phone)) {
            ToastUtils.showCentered("请输入正确的手机号码");
            return null;
        }
        return phone;
    }

    private void sendSms() {
        String phone = checkedPhone();
        if (phone == null) {
            return;
        }
        new UserApi().sendSms(phone, new UserApi.Callback2<Object>() {
            @Override
            public void onSuccess(Object o) {
                ToastUtils.showCentered("验证码已发送");
            }

            @Override
            public void onError(int errCode, String errMsg) {
                ToastUtils.showCentered(errMsg);
            }
        });
    }

    private void login() {
        String phone = checkedPhone();
        if (phone == null) {
            return;
        }
        String secret = (smsMode ? smsCodeInput : passwordInput).getText().toString();
        if (TextUtils.isEmpty(secret)) {
            ToastUtils.showCentered(smsMode ? "请输入验证码" : "请输入密码");
            return;
        }
        UserApi.Callback2<UserDO> callback = new UserApi.Callback2<UserDO>() {
            @Override
            public void onSuccess(UserDO user) {
                onLoggedIn(user);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                ToastUtils.showCentered(errMsg);
            }
        };
        if (smsMode) {
            new UserApi().loginBySms(phone, secret, callback);
        } else {
            new UserApi().login(phone, secret, callback);
        }
    }

    /** WeChat login needs the WeChat app; without it the screen says so and stays. */
    private void wxLogin() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, WechatConfig.APP_ID, true);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showCentered("您还没有安装微信，请使用其他方式登录");
            return;
        }
        api.registerApp(WechatConfig.APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        api.sendReq(req);
    }

    private void onLoggedIn(UserDO user) {
        LoginManager.saveUser(user);
        ToastUtils.showCentered("登录成功");
        LoginCallback callback = sCallback;
        sCallback = null;
        finish();
        if (callback != null) {
            callback.onLoginSuccess(user);
        }
    }
}
