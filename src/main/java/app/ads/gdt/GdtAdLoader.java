package app.ads.gdt;

import app.ads.config.AdConfigStore;
import app.ads.loader.AdLoadListener;
import app.ads.loader.AdLoader;
import app.ads.loader.AdLoaderFacade;
import app.ads.loader.AdRequest;
import app.ads.loader.AdSplashListener;
import app.ads.loader.AdVideoListener;
import app.util.log.Logger;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * 广点通广告加载器
 */
public class GdtAdLoader implements AdLoader {

    private final Activity activity;
    private final String appId;

    /**
     * 广告容器
     */
    private ViewGroup container;
    /**
     * 广告位id
     */
    private String position;

    /**
     * The SDK itself is started with the app id by AdLoaderFacade.init; the id is read here only
     * for the log.
     */
    public GdtAdLoader(Activity activity) {
        this.activity = activity;
        this.appId = AdLoaderFacade.getGdtAppId();
        Logger.debug("loading GDT ad appId: " + appId);
    }

    private static String describe(AdError error) {
        return "onError code:" + error.getErrorCode() + ", msg:" + error.getErrorMsg();
    }

    @Override
    public AdLoader withPosition(String position) {
        return setPosition(position);
    }

    @Override
    public AdLoader intoContainer(ViewGroup container) {
        return setContainer(container);
    }

    @Override
    public void loadRewardVideo(AdRequest request, final AdVideoListener listener) {
        if (!AdConfigStore.isAdControlOpen()) {
            Logger.debug("ad control is not open");
            return;
        }
        Logger.debug("loadRewardVideoAd ad position:" + position + ", request:" + request.getPosition());
        final RewardVideoAD[] ad = new RewardVideoAD[1];
        ad[0] = new RewardVideoAD(activity, position, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                Logger.debug("onADLoad");
                // Shown at once on load, as on the Pangle side.
                ad[0].showAD();
            }

            @Override
            public void onVideoCached() {
                Logger.debug("onVideoCached");
            }

            @Override
            public void onADShow() {
                Logger.debug("onADShow");
            }

            @Override
            public void onReward(Map<String, Object> map) {
                Logger.debug("onReward " + map);
            }

            @Override
            public void onADClick() {
                Logger.debug("onADClick");
            }

            @Override
            public void onVideoComplete() {
                Logger.debug("onVideoComplete");
                if (listener != null) {
                    listener.onVideoComplete();
                }
            }

            @Override
            public void onADClose() {
                Logger.debug("onADClose");
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onError(AdError error) {
                Logger.debug(describe(error));
                if (listener != null) {
                    listener.onFail(describe(error));
                }
            }
        });
        ad[0].loadAD();
    }

    @Override
    public void loadSplash(final AdSplashListener listener) {
        if (!AdConfigStore.isAdControlOpen()) {
            Logger.debug("ad control is not open");
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }
        Logger.debug("loadSplash ad pos:" + position);
        new SplashAD(activity, position, new SplashADListener() {
            @Override
            public void onADDismissed() {
                Logger.debug("Splash ad onADDismissed");
                if (listener != null) {
                    listener.onFinish();
                }
            }

            @Override
            public void onNoAD(AdError error) {
                Logger.debug("loadSplashAd " + describe(error));
                if (listener != null) {
                    listener.onFail(error.getErrorMsg());
                }
            }

            @Override
            public void onADPresent() {
                Logger.debug("onADPresent");
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onADClicked() {
                Logger.debug("Splash ad onADClicked");
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                Logger.debug("Splash ad onADTick " + millisUntilFinished);
            }

            @Override
            public void onADExposure() {
                Logger.debug("Splash ad onADExposure");
            }
        }, 5000).fetchAndShowIn(container);
    }

    @Override
    public void loadBanner(int width, int height, final AdLoadListener listener) {
        if (!AdConfigStore.isAdControlOpen()) {
            Logger.debug("ad control is not open");
            return;
        }
        Logger.debug("loadBanner ad position:" + position);
        final UnifiedBannerView[] banner = new UnifiedBannerView[1];
        banner[0] = new UnifiedBannerView(activity, position, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                Logger.debug(describe(error));
                container.removeView(banner[0]);
                if (listener != null) {
                    listener.onFail(error.getErrorMsg());
                }
            }

            @Override
            public void onADReceive() {
                Logger.debug("onADReceive");
                if (listener != null) {
                    listener.onLoaded();
                }
            }

            @Override
            public void onADExposure() {
                Logger.debug("onADExposure");
            }

            @Override
            public void onADClosed() {
                Logger.debug("onADClosed");
                container.removeAllViews();
            }

            @Override
            public void onADClicked() {
                Logger.debug("onADClicked");
            }
        });
        // The banner keeps the asked width:height shape across the screen width.
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        container.removeAllViews();
        container.addView(banner[0], new ViewGroup.LayoutParams(-1, screenWidth * height / width));
        banner[0].loadAD();
    }

    /**
     * Plain setter for the ad position id; withPosition delegates to it.
     */
    public GdtAdLoader setPosition(String position) {
        this.position = position;
        return this;
    }

    /**
     * Plain setter for the ad container; intoContainer delegates to it.
     */
    public GdtAdLoader setContainer(ViewGroup container) {
        this.container = container;
        return this;
    }
}
