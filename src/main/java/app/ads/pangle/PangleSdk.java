/*
 * Initializes the Pangle SDK once per process and hands out its TTAdManager. init builds a
 * TTAdConfig from the app id in AdLoaderFacade and the app-name string resource, then sets a
 * static flag. getAdManager throws until that flag is set, so init must run before any
 * PangleAdLoader load.
 */
package app.ads.pangle;

import app.ads.res.AdDrawableIds;
import app.ads.loader.AdLoaderFacade;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class PangleSdk {

    /**
     * Set only after TTAdSdk.init returns. If init throws, the flag stays false and the next init
     * call tries again.
     */
    private static boolean sdkInitialized;

    private static TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId(AdLoaderFacade.getTtAppId())//必须设置
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName(context.getString(AdDrawableIds.appName)) //必须设置
                .titleBarTheme(1) //落地页主题
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(false) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .directDownloadNetworkType(null) //允许直接下载的网络状态集合
                .supportMultiProcess(false)//是否支持多进程，true支持
                .build();
    }

    private static void initSdk(Context context) {
        // Repeat calls after a successful init do nothing, so the config is built and applied only
        // once.
        if (!sdkInitialized) {
            TTAdSdk.init(context, buildConfig(context));
            sdkInitialized = true;
        }
    }

    public static TTAdManager getAdManager() {
        if (!sdkInitialized) {
            // Fails fast, instead of returning a manager from an SDK that was never initialized.
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context){
        initSdk(context);
    }

 
}
