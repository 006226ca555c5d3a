// Stand-in for the Aliyun phone-number authentication SDK (com.mobile.auth.gatewayauth), which no
// registry serves. The real SDK asks the carrier, over the SIM's mobile data, for a token of the
// device's own number. Here there is no carrier, so every token request fails, as the SDK reports
// a device it can't authenticate, and the app goes on to its other login ways.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PhoneNumberAuthHelper {
    /** The SDK's code for "this device can't get a number token" (no carrier to ask). */
    public static final String CODE_NO_CARRIER = "600008";
    private static PhoneNumberAuthHelper instance;

    private final PnsReporter reporter = new PnsReporter();
    private final List<AuthRegisterXmlConfig> xmlConfigs = new ArrayList<>();
    private TokenResultListener listener;
    private AuthUIConfig uiConfig;
    private String sdkInfo;

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String info) {
        sdkInfo = info;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        xmlConfigs.add(config);
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfigs.clear();
    }

    public void removeAuthRegisterViewConfig() {
        xmlConfigs.clear();
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        uiConfig = config;
    }

    /** Answers on the main thread, as the SDK does: no carrier, so no token. */
    public void getLoginToken(Context context, int timeout) {
        final TokenResultListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject ret = new JSONObject();
                ret.put("code", CODE_NO_CARRIER);
                ret.put("msg", "无法获取本机号码，请使用其他方式登录");
                if (reporter.loggerEnable) {
                    Log.i("PhoneNumberAuthHelper", "token failed: " + ret);
                }
                if (target != null) {
                    target.onTokenFailed(ret.toJSONString());
                }
            }
        });
    }

    /** The authorisation page's spinner; the page never opens here. */
    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
        xmlConfigs.clear();
    }
}
