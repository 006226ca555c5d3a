/*
 * Loads and shows Pangle rewarded video, full-screen video, splash and express banner ads for one
 * Activity, behind an ad-control gate read from AdConfigStore. Callers configure it fluently
 * first: withPosition or setCodeId stores the slot id, and intoContainer or setContainer stores
 * the ViewGroup that receives splash and banner views. A load method then builds an AdSlot from
 * that state and asks PangleSdk for a fresh TTAdNative, which throws unless PangleSdk.init ran
 * earlier. SDK callbacks are logged and forwarded to the caller's listener when it is non-null.
 * Rewarded and full-screen ads are shown on the activity as soon as they load.
 */
package app.ads.pangle;

import app.ads.config.AdConfigStore;
import app.ads.loader.AdLoadListener;
import app.ads.loader.AdLoader;
import app.ads.loader.AdLoaderFacade;
import app.ads.loader.AdRequest;
import app.ads.loader.AdSplashListener;
import app.ads.loader.AdVideoListener;
import app.util.log.Logger;
import com.taltazo.base.util.MainThreadPoster;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.List;

/**
 * 穿山甲广告加载器
 */
public class PangleAdLoader implements AdLoader {

    /**
     * Used to create each TTAdNative and to show the rewarded and full-screen ads. It also hosts
     * the banner's dislike callback.
     */
    private final Activity activity;
    /**
     * Read once from AdLoaderFacade at construction; in this class it is only written to the log.
     */
    private final String appId;

    /**
     * 穿山甲广告sdk加载类
     */
    private TTAdNative adNative;
    /**
     * 广告容器
     */
    private ViewGroup container;
    /**
     * 广告位id
     */
    private String codeId;

    public PangleAdLoader(Activity activity) {
        this.activity = activity;
        this.appId = AdLoaderFacade.getTtAppId();
        Logger.debug("loading TT ad appId: " + appId);
    }

    @Override
    public void loadRewardVideo(AdRequest request, final AdVideoListener listener) {
        // When the gate is closed this returns without calling the listener. loadSplash, by
        // contrast, reports onFinish in the same case.
        if (!AdConfigStore.isAdControlOpen()) {
            Logger.debug("ad control is not open");
            return;
        }

        Logger.debug("loadRewardVideoAd ad position:" + codeId);

        // Request fields are mapped onto reward settings: position becomes the reward name, count
        // the reward amount, and appId the user ID. codeId is still null if neither withPosition
        // nor setCodeId ran before this call.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName(request.getPosition())
                .setRewardAmount(request.getCount())
                .setUserID(request.getAppId())
                // 视频播放方向为竖屏
                .setOrientation(TTAdConstant.VERTICAL)
                .build();

        // Each load replaces the shared adNative field with a new instance. PangleSdk.getAdManager
        // throws a RuntimeException if the SDK was never initialized.
        adNative = PangleSdk.getAdManager().createAdNative(activity);
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            /**
             * 视频广告对象
             */
            private TTRewardVideoAd rewardVideoAd;


            // The code and the message are merged into one string, because AdVideoListener.onFail
            // takes a single text argument.
            @Override
            public void onError(int code, String msg) {
                Logger.debug("onError code:" + code + ", msg:" + msg);
                if (listener != null) {
                    listener.onFail("onError code:" + code + ", msg:" + msg);
                }
            }

            // Only logged; the ad is shown as soon as onRewardVideoAdLoad fires, without waiting
            // for this cache signal.
            @Override
            public void onRewardVideoCached() {
                Logger.debug("onRewardVideoCached ");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                Logger.debug("onRewardVideoAdLoad ");
                rewardVideoAd = ttRewardVideoAd;

                // Only close and completion are forwarded to the caller. Show, bar click, video
                // error, reward verification and skip are only logged.
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Logger.debug("onAdShow");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Logger.debug("onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        Logger.debug("onAdClose");
                        if (listener != null) {
                            listener.onAdClose();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        Logger.debug("onVideoComplete");
                        if (listener != null) {
                            listener.onVideoComplete();
                        }
                    }

                    @Override
                    public void onVideoError() {
                        Logger.debug("onVideoError");
                    }

                    /**
                     * 视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励梳理，rewardName：奖励名称
                     */
                    @Override
                    public void onRewardVerify(boolean b, int i, String s, int code, String msg) {
                        // The verification result and the reward amount are not passed on, so the
                        // listener gets no reward signal from this class.
                        Logger.debug("onRewardVerify ");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Logger.debug("onSkippedVideo");

                    }
                });

                // Every download stage is only logged, with byte counts and names, and nothing
                // reaches the caller's listener.
                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        Logger.debug("onIdle");
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Logger.debug("onDownloadActive totalBytes:" + totalBytes
                                + ",currBytes:" + currBytes + ",fileName:" + fileName
                                + ",appName:" + appName);

                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Logger.debug("onDownloadPaused totalBytes:" + totalBytes
                                + ",currBytes:" + currBytes + ",fileName:" + fileName
                                + ",appName:" + appName);

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Logger.debug("onDownloadFailed totalBytes:" + totalBytes
                                + ",currBytes:" + currBytes + ",fileName:" + fileName
                                + ",appName:" + appName);

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Logger.debug("onDownloadFinished totalBytes:" + totalBytes
                                + ",fileName:" + fileName + ",appName:" + appName);

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Logger.debug("onInstalled fileName:" + fileName + ",appName:" + appName);
                    }
                });

                // The listeners are attached before this call so that no interaction or download
                // event from the visible ad is missed.
                rewardVideoAd.showRewardVideoAd(activity);

            }
        });
    }

    @Override
    public AdLoader withPosition(String position) {
        // Returns this loader typed as AdLoader, so calls can be chained through the interface.
        return setCodeId(position);
    }

    @Override
    public void loadSplash(AdSplashListener listener) {
        AdConfigStore configStore = null;
        if (!configStore.isAdControlOpen()) {
            Logger.debug("ad control is not open");
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }
        Logger.debug("loadSplash ad pos:" + codeId);
        // Unlike the rewarded slot, this one sets no orientation and no reward fields.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        adNative = PangleSdk.getAdManager().createAdNative(activity);
        // The trailing 5000 is the load timeout in milliseconds. If no ad arrives in that time,
        // onTimeout reports a failure.
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {

            @Override
            @MainThread
            public void onError(int i, String s) {
                Logger.debug("loadSplashAd code:" + i + ",message:" + s);
                if (listener != null) {
                    listener.onFail(s);
                }
            }

            @Override
            @MainThread
            public void onTimeout() {
                Logger.debug("loadSplashAd onTimeout");
                if (listener != null) {
                    listener.onFail("加载广告超时");
                }
            }

            @Override
            @MainThread
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                Logger.debug("loadSplashAd onSplashAdLoad");
                // A null ad returns without any callback, so the caller receives neither onSuccess
                // nor onFail.
                if (ttSplashAd == null) {
                    return;
                }
                View view = ttSplashAd.getSplashView();
                // container must have been set through intoContainer or setContainer beforehand.
                // Clearing it first leaves the splash view as its only child.
                container.removeAllViews();
                container.addView(view);
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Logger.debug("Splash ad onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        // onSuccess is sent when the ad is actually shown, not when it loads.
                        Logger.debug("onAdShow");
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        // Skip and time-over both map to onFinish, so the caller cannot tell the
                        // two endings apart.
                        Logger.debug("Splash ad onAdSkip");
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        Logger.debug("Splash ad onAdTimeOver");
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
            }
        }, 5000);
    }


    @Override
    public void loadBanner(int width, int height, AdLoadListener listener) {
        AdConfigStore configStore = null;
        // Same static gate check as in loadSplash, except that here a closed gate returns without
        // notifying the listener.
        if (!configStore.isAdControlOpen()) {
            Logger.debug("ad control is not open");
            return;
        }
        // width feeds both the express view size and the image size, while height is used only for
        // the image size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                // 期望模板广告view的size,单位dp
                .setExpressViewAcceptedSize(width, 0)
                // 期望模板广告的图片大小,单位px
                .setImageAcceptedSize(width, height)
                .build();
        adNative = PangleSdk.getAdManager().createAdNative(activity);
        Logger.debug("loadExpressBanner ad position:" + codeId);

        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.debug("onError code:" + code + ", msg:" + message);
                if (listener != null) {
                    listener.onFail(message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result returns without calling the listener.
                if (ads == null || ads.size() == 0) {
                    Logger.debug("list is null or empty");
                    return;
                }
                // Only the first ad is used. Interaction, dislike and download listeners are all
                // attached before render runs at the end, so render callbacks reach them.
                final TTNativeExpressAd mTTAd = ads.get(0);
                // The slide interval is set to 3000 before rendering.
                mTTAd.setSlideIntervalTime(3000);
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Logger.debug("onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Logger.debug("onAdShow");

                    }

                    @Override
                    public void onRenderFail(final View view, final String s, int code) {
                        Logger.debug("onRenderFail");
                        // The failure is posted through MainThreadPoster. The success path below
                        // touches container directly, without such a post.
                        MainThreadPoster.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onFail(s);
                                }

                            }
                        });
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        Logger.debug("onRenderSuccess");
                        //返回view的宽高 单位 dp
                        container.removeAllViews();
                        container.addView(view);
                        if (listener != null) {
                            listener.onLoaded();
                        }
                    }
                });
                //dislike设置
                mTTAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int i, String s, boolean b) {
                        // When the user dismisses the ad, the banner is removed from the
                        // container, but the listener is not told.
                        Logger.debug("onSelected");
                        container.removeAllViews();
                    }

                    @Override
                    public void onShow() {
                        Logger.debug("onShow");
                    }

                    @Override
                    public void onCancel() {
                        Logger.debug("onCancel");
                    }
                });
                // A download listener is attached only for download-type ads. Its stages are only
                // logged.
                if (mTTAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {

                    mTTAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            Logger.debug("点击开始下载");
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            Logger.debug("下载中");
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            Logger.debug("下载暂停");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            Logger.debug("下载失败");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            Logger.debug("下载完成");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            Logger.debug("安装完成");
                        }
                    });
                }
                //进行渲染
                mTTAd.render();

            }
        });
    }

    @Override
    public AdLoader intoContainer(ViewGroup container) {
       // Delegates to setContainer and returns this loader for chaining.
       return setContainer(container);
    }

    /**
     * 全屏视频广告
     */
    public void loadFullScreenVideo(final FullScreenAdListener listener) {
        // A closed gate returns silently; FullScreenAdListener.onError is not called.
        if (!AdConfigStore.isAdControlOpen()) {
            Logger.debug("ad control is not open");
            return;
        }

        Logger.debug("loadFullScreenVideoAd ad position:" + codeId);

        // Only the code id, deep-link support and vertical orientation are set; no image size is
        // requested.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();

        adNative = PangleSdk.getAdManager().createAdNative(activity);
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            // Holds the loaded ad so the listener can be attached and the ad shown from this
            // field.
            private TTFullScreenVideoAd fullScreenVideoAd;
            @Override
            public void onError(int code, String msg) {
                Logger.debug("onError code:" + code + ", msg:" + msg);
                if (listener != null) {
                    listener.onError("onError code:" + code + ", msg:" + msg);
                }

            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // The loaded ad is not checked for null here, unlike the splash path.
                fullScreenVideoAd = ttFullScreenVideoAd;
                // Close, completion and skip are forwarded to FullScreenAdListener; show and bar
                // click are only logged.
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {


                    @Override
                    public void onAdShow() {
                        Logger.debug("onAdShow");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Logger.debug("onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        Logger.debug("onAdClose");
                        if (listener != null) {
                            listener.onAdClose();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        Logger.debug("onVideoComplete");
                        if (listener != null) {
                            listener.onVideoComplete();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        Logger.debug("onSkippedVideo");
                        if (listener != null) {
                            listener.onSkippedVideo();
                        }
                    }
                });
                // The ad is shown immediately after its listener is attached.
                fullScreenVideoAd.showFullScreenVideoAd(activity);
            }

            // Left empty, because showing happens on load rather than on cache.
            @Override
            public void onFullScreenVideoCached() {

            }
        });
    }


    /**
     * Stores the slot id without validation. Every later load reads it, until it is changed again.
     */
    public PangleAdLoader setCodeId(String codeId) {
        this.codeId = codeId;
        return this;
    }

    /**
     * Stores the ViewGroup that splash and banner loads clear and fill. It must be set before
     * either of those loads delivers an ad.
     */
    public PangleAdLoader setContainer(ViewGroup container) {
        this.container = container;
        return this;
    }
}
