package com.privevia.share.action;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.privevia.share.ShareChannel;
import com.privevia.share.ShareEntity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.lib.wechat.WechatConfig;
import app.util.ToastUtils;

/**
 * Shares through the WeChat app (the WeChat open SDK); without the app it says so.
 */
public class WeChatShareAction {
    private final Activity activity;

    public WeChatShareAction(Activity activity) {
        this.activity = activity;
    }

    public void share(ShareEntity entity, ShareChannel channel) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WechatConfig.APP_ID, true);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showCentered("您还没有安装微信，无法分享");
            return;
        }
        api.registerApp(WechatConfig.APP_ID);
        WXMediaMessage message;
        if (!TextUtils.isEmpty(entity.url)) {
            WXWebpageObject page = new WXWebpageObject();
            page.webpageUrl = entity.url;
            message = new WXMediaMessage(page);
        } else {
            Bitmap bitmap = BitmapFactory.decodeFile(entity.imagePath);
            if (bitmap == null) {
                return;
            }
            message = new WXMediaMessage(new WXImageObject(bitmap));
            message.setThumbImage(Bitmap.createScaledBitmap(bitmap, 120, 120 * bitmap.getHeight() / bitmap.getWidth(), true));
        }
        message.title = entity.title;
        message.description = entity.desc;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        req.scene = channel == ShareChannel.TIMELINE ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
