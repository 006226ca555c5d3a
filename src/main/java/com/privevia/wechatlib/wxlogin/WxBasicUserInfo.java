package com.privevia.wechatlib.wxlogin;

/** The WeChat user's basic profile, as WeChat's user-info reply gives it. */
public class WxBasicUserInfo {
    public String unionid;
    public String nickname;
    public String sex;
    public String address;
    public String headimgurl;

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getAddress() {
        return address;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
