package app.lib.wechat;

/**
 * The app's registration with the WeChat open platform.
 */
public class WechatConfig {
    public static final String APP_ID = "wx_app_standin";
}
