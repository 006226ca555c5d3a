package com.fingerplaycn.ringtone.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.lib.wechat.WechatConfig;
import app.util.ToastUtils;

/**
 * WeChat Pay's answer screen: opened by the pay screen for its result, it waits for WeChat's
 * pay response and returns its code as "wx_key_pay_result" (0 paid). Without the WeChat app no
 * payment can start, so it answers unsupported at once.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WechatConfig.APP_ID, false);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showCentered("您还没有安装微信，无法使用微信支付");
            answer(BaseResp.ErrCode.ERR_UNSUPPORT);
            return;
        }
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
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            answer(resp.errCode);
        }
    }

    private void answer(int code) {
        setResult(RESULT_OK, new Intent().putExtra("wx_key_pay_result", code));
        finish();
    }
}
