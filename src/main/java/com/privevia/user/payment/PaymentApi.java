/*
 * Fetches payment order data from the backend for WeChat Pay and Alipay. Both methods post the
 * same fields to different endpoints through SmartApiBase.send: user id, encrypted amount,
 * description, extra and the app's package name. The JSON reply is parsed into a result with code,
 * msg and data. Code 0 hands data to PaymentCallback.onSuccess. Any other code, and any transport
 * failure, ends in onError with a message.
 */
package com.privevia.user.payment;

import app.api.user.ApiConfig;
import com.taltazo.permission.AppContext;
import app.util.AppUtil;
import app.util.log.Logger;

import com.alibaba.fastjson.JSON;
import com.privevia.assemble.security.cipher.EncryptUtil;
import com.privevia.network.api.smart.ResponseListener;
import com.privevia.network.api.smart.SmartApiBase;
import com.privevia.network.http.HttpRequest;

/**
 * 支付接口
 */
public class PaymentApi extends SmartApiBase {
    /**
     * Read once when the class loads, so a later change to ApiConfig.baseUrl does not reach this
     * class.
     */
    private static String baseUrl = ApiConfig.baseUrl;



    /**
     * 结果回调
     */
    public interface PaymentCallback<T> {
        void onSuccess(T obj);
        void onError(String msg);
    }



    /**
     * 微信支付接口
     */
    public void getWxPaymentInfo(int userId, String money, String description, String extra, PaymentCallback<WXPaymentInfo> callback) {
        HttpRequest request = HttpRequest.create(baseUrl + "/user_payment/fetchWXPaymentInfo");
        request.addParam("user_id", String.valueOf(userId));
        // The amount is sent encrypted and in the exact string form the caller passes, such as
        // "9.9".
        request.addParam("encrypt_money", EncryptUtil.encrypt(money));
        request.addParam("desc", description);
        request.addParam("extra", extra);

        request.addParam("app_package", AppUtil.getPackageName(AppContext.getContext()));
        // build is called only after every parameter is added, just before send.
        request.build();

        send(request, new ResponseListener() {
            @Override
            public void onFailure(String errorMsg) {
                callback.onError(errorMsg);
            }

            @Override
            public void onSuccess(String response) {
                Logger.log(response);
                WXPaymentInfoApiResult result = JSON.parseObject(response, WXPaymentInfoApiResult.class);
                if (result.code == 0) {
                    callback.onSuccess(result.data);
                } else {
                    // A non-zero code goes through this listener's own onFailure, so server errors
                    // and transport errors reach the caller by the same onError path, here
                    // carrying result.msg.
                    onFailure(result.msg);
                }
            }
        });
    }



    /**
     * 支付宝支付接口
     */
    public void getAliPaymentInfo(int userId, String money, String description, String extra, PaymentCallback<String> callback) {
        HttpRequest request = HttpRequest.create(baseUrl + "/user_payment/fetchAliPaymentInfo");
        request.addParam("user_id", String.valueOf(userId));
        request.addParam("encrypt_money", EncryptUtil.encrypt(money));
        request.addParam("desc", description);
        request.addParam("extra", extra);
        request.addParam("app_package", AppUtil.getPackageName(AppContext.getContext()));
        request.build();

        send(request, new ResponseListener() {
            @Override
            public void onFailure(String errorMsg) {
                callback.onError(errorMsg);
            }

            @Override
            public void onSuccess(String response) {
                // data is a plain string that PayActivity passes unchanged to the Alipay SDK as
                // the order info.
                StringApiResult result = JSON.parseObject(response, StringApiResult.class);
                if (result.code == 0) {
                    callback.onSuccess(result.data);
                } else {
                    onFailure(result.msg);
                }
            }
        });
    }






}
