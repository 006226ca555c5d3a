package com.privevia.user.payment;

/** The prepaid WeChat order the server makes, handed to the WeChat SDK as a PayReq. */
public class WXPaymentInfo {
    public String appId;
    public String mchId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String sign;

    public String getAppId() {
        return appId;
    }

    public String getMchId() {
        return mchId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
