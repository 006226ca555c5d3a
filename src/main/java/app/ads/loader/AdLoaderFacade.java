/*
 * Chooses between GdtAdLoader and PangleAdLoader for banner, reward-video and splash ads, and
 * retries once with the other loader when the first one fails. Callers build an instance for an
 * Activity, set the two positions with the chained setters, and then call a load method. Each load
 * method checks AdConfigStore's ad-control flag, picks a loader through createAdLoader and wraps
 * the caller's listener. init gives both SDKs their setup; it also keeps the app ids in static
 * fields and persists them, so the static getters can fall back to stored values.
 */
package app.ads.loader;

import app.ads.config.AdConfigStore;
import app.ads.gdt.GdtAdLoader;
import app.ads.pangle.PangleAdLoader;
import app.ads.pangle.PangleSdk;
import app.util.log.Logger;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.privevia.assemble.permission.PermissionUtil;
import com.privevia.biz_base.appconfig.AppConfig;
import com.qq.e.comm.managers.GDTADManager;

public class AdLoaderFacade {
    /**
     * Set only by init. While it is empty, for example before init runs in the current process,
     * the static getters fall back to AdConfigStore.
     */
    private static String gdtAppId;
    private static String ttAppId;
    /**
     * createAdLoader replaces this on every load call. It holds only the primary loader; fallback
     * loaders stay local.
     */
    private AdLoader adLoader;
    private Activity activity;
    /**
     * Position for the GdtAdLoader path. It is also the retry position when the Pangle path fails.
     */
    private String gdtPosition;
    /**
     * Position for the PangleAdLoader path. It is also the retry position when the GDT path fails.
     */
    private String ttPosition;

    public AdLoaderFacade(Activity activity) {
        this.activity = activity;
    }

    /**
     * The loader depends on which positions are set. With both set, useGdt decides; with exactly
     * one set, that one's loader is used; with neither set, the result is null and the load
     * methods stop. Example: ttPosition "" and gdtPosition "123" give a GdtAdLoader without
     * consulting useGdt.
     */
    private AdLoader createAdLoader() {
        Logger.log("createAdManager mTtAdPosition:" + this.ttPosition + ",mGdtAdPosition:" + this.gdtPosition);
        AdLoader loader = null;
        if (!TextUtils.isEmpty(this.ttPosition) && !TextUtils.isEmpty(this.gdtPosition)) {
            if (useGdt()) {
                loader = new GdtAdLoader(this.activity);
                Logger.log("广点通广告");
            } else {
                loader = new PangleAdLoader(this.activity);
                Logger.log("头条广告");
            }
        } else if (TextUtils.isEmpty(this.ttPosition) && !TextUtils.isEmpty(this.gdtPosition)) {
            loader = new GdtAdLoader(this.activity);
            Logger.log("广点通广告2");
        } else if (!TextUtils.isEmpty(this.ttPosition) && TextUtils.isEmpty(this.gdtPosition)) {
            loader = new PangleAdLoader(this.activity);
            Logger.log("头条广告2");
        }
        return loader;
    }

    public static String getGdtAppId() {
        // Example: before init, gdtAppId is null, so this returns the value saved by an earlier
        // init, or "" if none was ever saved.
        if (TextUtils.isEmpty(gdtAppId)) {
            return AdConfigStore.getGdtAppId();
        }
        return gdtAppId;
    }

    public static String getTtAppId() {
        if (TextUtils.isEmpty(ttAppId)) {
            return AdConfigStore.getTtAppId();
        }
        return ttAppId;
    }

    public void loadBanner(final ViewGroup container, final int expressViewWidth, final int expressViewHeight) {
        // Ads are skipped only when the stored flag is exactly "0". This method takes no listener,
        // so a skip or a null loader passes silently.
        if (!AdConfigStore.isAdControlOpen()) {
            Logger.log("ad control is not open");
            return;
        }
        this.adLoader = createAdLoader();
        if (this.adLoader == null) {
            Logger.log("mAdManager is null");
            return;
        }
        Logger.log("loadBanner...");
        if (this.adLoader instanceof GdtAdLoader) {
            Logger.log("loadBanner this is a gdt ad");
            String adPosition = this.gdtPosition;
            Logger.log("loadBanner ad position : " + adPosition);
            this.adLoader.withPosition(adPosition).intoContainer(container).loadBanner(expressViewWidth, expressViewHeight, new AdLoadListener() {
                // Success is not reported anywhere, because loadBanner takes no caller listener.
                public void onLoaded() {
                }

                // On failure, the same container and size go to a new PangleAdLoader with
                // ttPosition. That loader gets a null listener, so its own outcome is not reported
                // and no further retry follows.
                public void onFail(String str) {
                    Logger.log("gdt ad load fail : " + str);
                    Logger.log("提高广告填充率 加载tt广告 ");
                    PangleAdLoader ttAdLoader = new PangleAdLoader(AdLoaderFacade.this.activity);
                    ttAdLoader.setCodeId(AdLoaderFacade.this.ttPosition);
                    ttAdLoader.setContainer(container);
                    ttAdLoader.loadBanner(expressViewWidth, expressViewHeight, null);
                }
            });
        } else if (this.adLoader instanceof PangleAdLoader) {
            Logger.log("loadBanner this is a tt ad");
            String adPosition = this.ttPosition;
            Logger.log("loadBanner ad position : " + adPosition);
            this.adLoader.withPosition(adPosition).intoContainer(container).loadBanner(expressViewWidth, expressViewHeight, new AdLoadListener() {
                public void onLoaded() {
                }

                // This mirrors the GDT branch: a failed Pangle banner is retried once with a new
                // GdtAdLoader at gdtPosition, in the same container.
                public void onFail(String str) {
                    Logger.log("tt ad load fail : " + str);
                    Logger.log("提高广告填充率 加载gdt广告 ");
                    GdtAdLoader gdtAdLoader = new GdtAdLoader(AdLoaderFacade.this.activity);
                    gdtAdLoader.setPosition(AdLoaderFacade.this.gdtPosition);
                    gdtAdLoader.setContainer(container);
                    gdtAdLoader.loadBanner(expressViewWidth, expressViewHeight, null);
                }
            });
        }
    }

    /**
     * Loader selection works as in loadBanner, but no container is set and the caller's listener
     * is relayed. onVideoComplete and onAdClose pass through from whichever loader shows the
     * video, while onFail reaches the caller only when the retry also fails. Nothing is reported
     * when ad control is off or no loader exists.
     */
    public void loadRewardVideo(final AdRequest request, final AdVideoListener listener) {
        if (!AdConfigStore.isAdControlOpen()) {
            Logger.log("ad control is not open");
            return;
        }
        this.adLoader = createAdLoader();
        if (this.adLoader == null) {
            Logger.log("mAdManager is null");
            return;
        }
        Logger.log("loadRewardVideoAd...");
        if (this.adLoader instanceof GdtAdLoader) {
            Logger.log("loadRewardVideoAd this is a gdt ad");
            String adPosition = this.gdtPosition;
            Logger.log("loadRewardVideoAd ad position : " + adPosition);
            this.adLoader.withPosition(adPosition).loadRewardVideo(request, new AdVideoListener() {
                public void onVideoComplete() {
                    if (listener != null) {
                        listener.onVideoComplete();
                    }
                }

                // The primary failure is not passed on. A PangleAdLoader with ttPosition is tried
                // with the same AdRequest, and its three callbacks forward straight to the caller,
                // so a second failure ends the chain.
                public void onFail(String str) {
                    Logger.log("gdt ad load fail:" + str);
                    Logger.log("提高广告填充率 加载tt广告");
                    PangleAdLoader ttAdLoader = new PangleAdLoader(AdLoaderFacade.this.activity);
                    ttAdLoader.setCodeId(AdLoaderFacade.this.ttPosition);
                    ttAdLoader.loadRewardVideo(request, new AdVideoListener() {
                        public void onFail(String str) {
                            if (listener != null) {
                                listener.onFail(str);
                            }
                        }

                        public void onAdClose() {
                            if (listener != null) {
                                listener.onAdClose();
                            }
                        }

                        public void onVideoComplete() {
                            if (listener != null) {
                                listener.onVideoComplete();
                            }
                        }
                    });
                }

                public void onAdClose() {
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }
            });
        } else if (this.adLoader instanceof PangleAdLoader) {
            Logger.log("loadRewardVideoAd this is a tt ad");
            String adPosition = this.ttPosition;
            Logger.log("loadRewardVideoAd ad position : " + adPosition);
            this.adLoader.withPosition(adPosition).loadRewardVideo(request, new AdVideoListener() {
                public void onVideoComplete() {
                    if (listener != null) {
                        listener.onVideoComplete();
                    }
                }

                // This mirrors the GDT case: after a Pangle failure, a GdtAdLoader at gdtPosition
                // replays the same request.
                public void onFail(String str) {
                    Logger.log("tt ad load fail:" + str);
                    Logger.log("提高广告填充率 加载gdt广告");
                    GdtAdLoader gdtAdLoader = new GdtAdLoader(AdLoaderFacade.this.activity);
                    gdtAdLoader.setPosition(AdLoaderFacade.this.gdtPosition);
                    gdtAdLoader.loadRewardVideo(request, new AdVideoListener() {
                        public void onFail(String str) {
                            if (listener != null) {
                                listener.onFail(str);
                            }
                        }

                        public void onAdClose() {
                            if (listener != null) {
                                listener.onAdClose();
                            }
                        }

                        public void onVideoComplete() {
                            if (listener != null) {
                                listener.onVideoComplete();
                            }
                        }
                    });
                }

                public void onAdClose() {
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }
            });
        }
    }

    /**
     * With ad control off, or with no loader, onFinish is called so the caller can move past the
     * splash.
     */
    public void loadSplash(final ViewGroup container, final AdSplashListener listener) {
        // The onFinish signal here fires only when a listener was given; loadBanner and
        // loadRewardVideo give no signal at all in this case.
        if (!AdConfigStore.isAdControlOpen()) {
            Logger.log("ad control is not open");
            if (listener != null) {
                listener.onFinish();
                return;
            }
            return;
        }
        // A null loader here means neither position is set.
        this.adLoader = createAdLoader();
        if (this.adLoader == null) {
            Logger.log("mAdManager is null");
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }
        Logger.log("loadSplash...");
        if (this.adLoader instanceof GdtAdLoader) {
            Logger.log("loadSplash this is a gdt ad");
            String adPosition = this.gdtPosition;
            Logger.log("loadSplash ad position : " + adPosition);
            this.adLoader.withPosition(adPosition).intoContainer(container).loadSplash(new AdSplashListener() {
                public void onSuccess() {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }

                public void onFinish() {
                    if (listener != null) {
                        listener.onFinish();
                    }
                }

                // This method never calls the caller's onFail. A primary failure starts the retry,
                // and a retry failure is turned into onFinish. Example: GDT fails and then Pangle
                // fails, so the caller sees one onFinish and no onFail.
                public void onFail(String str) {
                    Logger.log("gdt ad load fail : " + str);
                    Logger.log("提高广告填充率 加载tt广告 ");
                    PangleAdLoader ttAdLoader = new PangleAdLoader(AdLoaderFacade.this.activity);
                    ttAdLoader.setCodeId(AdLoaderFacade.this.ttPosition);
                    ttAdLoader.setContainer(container);
                    ttAdLoader.loadSplash(new AdSplashListener() {
                        public void onSuccess() {
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        }

                        public void onFinish() {
                            if (listener != null) {
                                listener.onFinish();
                            }
                        }

                        // The retry's failure becomes onFinish, so the splash flow still ends.
                        public void onFail(String str) {
                            if (listener != null) {
                                listener.onFinish();
                            }
                        }
                    });
                }
            });
        } else if (this.adLoader instanceof PangleAdLoader) {
            Logger.log("loadSplash this is a tt ad");
            String adPosition = this.ttPosition;
            Logger.log("loadSplash ad position : " + adPosition);
            this.adLoader.withPosition(adPosition).intoContainer(container).loadSplash(new AdSplashListener() {
                public void onSuccess() {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }

                public void onFinish() {
                    if (listener != null) {
                        listener.onFinish();
                    }
                }

                // This mirrors the GDT branch, retrying with a GdtAdLoader at gdtPosition in the
                // same container.
                public void onFail(String str) {
                    Logger.log("tt ad load fail : " + str);
                    Logger.log("提高广告填充率 加载gdt广告 ");
                    GdtAdLoader gdtAdLoader = new GdtAdLoader(AdLoaderFacade.this.activity);
                    gdtAdLoader.setPosition(AdLoaderFacade.this.gdtPosition);
                    gdtAdLoader.setContainer(container);
                    gdtAdLoader.loadSplash(new AdSplashListener() {
                        public void onSuccess() {
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        }

                        public void onFinish() {
                            if (listener != null) {
                                listener.onFinish();
                            }
                        }

                        public void onFail(String str) {
                            if (listener != null) {
                                listener.onFinish();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Both ids are kept in the static fields and also persisted, so getGdtAppId and getTtAppId
     * still answer in a process where init has not run yet. GDTADManager gets its app id directly,
     * while PangleSdk.init receives only the context.
     */
    public static void init(Context context, String ttAppId, String gdtAppId) {
        AdLoaderFacade.ttAppId = ttAppId;
        AdLoaderFacade.gdtAppId = gdtAppId;
        AdConfigStore.setGdtAppId(gdtAppId);
        GDTADManager.getInstance().initWith(context, gdtAppId);
        AdConfigStore.setTtAppId(ttAppId);
        PangleSdk.init(context);
    }

    /**
     * Returns true only when AppConfig.isGdtAds() is on and, on API 23 and up,
     * PermissionUtil.hasPermissions approves phone state, fine location and external storage.
     * Below API 23 the check is skipped, because Android grants these permissions at install
     * there. Example: GDT enabled on API 29 with hasPermissions false gives false, so the Pangle
     * loader is used.
     */
    boolean useGdt() {
        boolean result = AppConfig.isGdtAds();
        if (result && Build.VERSION.SDK_INT >= 23 && !PermissionUtil.hasPermissions(this.activity, "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE")) {
            Logger.log("广点通广告,但权限未给，头条广告作为兜底方案生效");
            result = false;
        }
        return result;
    }

    /**
     * Returns this for chaining before a load call. A null or empty value removes the Pangle path
     * from createAdLoader.
     */
    public AdLoaderFacade setTtPosition(String position) {
        this.ttPosition = position;
        return this;
    }

    /**
     * Returns this for chaining. A null or empty value removes the GDT path.
     */
    public AdLoaderFacade setGdtPosition(String position) {
        this.gdtPosition = position;
        return this;
    }
}
