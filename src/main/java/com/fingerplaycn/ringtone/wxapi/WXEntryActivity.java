package com.fingerplaycn.ringtone.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiCallback;
import com.privevia.network.api.smart.SmartApiBase;
import com.privevia.network.http.HttpRequest;
import com.privevia.user.api.domain.UserDO;
import com.privevia.user.login.ui.LoginBaseActivity;
import com.privevia.wechatlib.wxlogin.WxBasicUserInfo;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.api.user.UserApi;
import app.event.EventBusHelper;
import app.event.EventMessage;
import app.lib.wechat.WechatConfig;
import app.util.ToastUtils;

/**
 * WeChat's answer screen for login (and share): the app's server trades an authorised login's code
 * for a token, the token opens the user's WeChat profile, the server logs that user in, and the
 * login screen that asked gets the user (LoginBaseActivity.EVENT_WX_LOGIN). A refused or cancelled
 * login says so.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WechatConfig.APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() != ConstantsAPI.COMMAND_SENDAUTH) {
            finish();
        } else if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            ToastUtils.showCentered(resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED ? "您拒绝了微信授权" : "微信登录已取消");
            finish();
        } else {
            // The app's server keeps the app secret and trades the code at WeChat for a token.
            HttpRequest request = HttpRequest.get(UserApi.userUrl + "/wxAccessToken")
                    .addParam("appid", WechatConfig.APP_ID).addParam("code", ((SendAuth.Resp) resp).code);
            new SmartApiBase().execute(request, new TypeReference<JSONObject>() {
            }, new ApiCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject token) {
                    fetchUserInfo(token.getString("access_token"), token.getString("openid"));
                }

                @Override
                public void onError(String msg) {
                    fail(msg);
                }
            });
        }
    }

    /** Reads the profile the token opens, then logs its unionid in on the server. */
    private void fetchUserInfo(String accessToken, String openid) {
        HttpRequest request = HttpRequest.get("https://api.weixin.qq.com/sns/userinfo")
                .addParam("access_token", accessToken).addParam("openid", openid);
        new SmartApiBase().execute(request, new TypeReference<WxBasicUserInfo>() {
        }, new ApiCallback<WxBasicUserInfo>() {
            @Override
            public void onSuccess(WxBasicUserInfo info) {
                new UserApi().loginByWx(info, new UserApi.Callback2<UserDO>() {
                    @Override
                    public void onSuccess(UserDO user) {
                        EventBusHelper.post(new EventMessage(LoginBaseActivity.EVENT_WX_LOGIN, user));
                        finish();
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        fail(errMsg);
                    }
                });
            }

            @Override
            public void onError(String msg) {
                fail(msg);
            }
        });
    }

    private void fail(String msg) {
        ToastUtils.showCentered(msg);
        finish();
    }
}
