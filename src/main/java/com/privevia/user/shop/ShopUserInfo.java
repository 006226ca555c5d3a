package com.privevia.user.shop;

/**
 * The signed-in user as the shop page's getUserInfo() hands it over (as JSON).
 */
public class ShopUserInfo {
    public String headimg;
    public String pkg;
    public String nickname;
    public String userid;
}
