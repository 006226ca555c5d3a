/*
 * Starts the analytics SDK with log output off, the given key and channel as a phone device, and
 * automatic page tracking.
 */
package app.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class AnalyticsInit {

    // 初始化
    public static void init(Context context,String channel,String appKey){
        // 关闭统计报告日志输出
        UMConfigure.setLogEnabled(false);
        // 初始化友盟SDK
        UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        // 设置自动统计页面模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }
}
