/*
 * Stand-in for the Pangle SDK's ad loader. Loads answer on the main thread, as the SDK's do: a
 * placeholder ad when the SDK has an app id, the slot a code id and the activity is alive, else
 * an error the app falls back from.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

public class TTAdNative {
    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoCached();

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    private final Activity activity;
    private final TTAdConfig config;

    TTAdNative(Activity activity, TTAdConfig config) {
        this.activity = activity;
        this.config = config;
    }

    /** 0 when the slot can be filled, else the error code. */
    private int errorCode(AdSlot slot) {
        if (config == null || TextUtils.isEmpty(config.appId)) {
            return 40000;
        }
        if (TextUtils.isEmpty(slot.codeId)) {
            return 40006;
        }
        return activity == null || activity.isFinishing() ? 20001 : 0;
    }

    private static String message(int code) {
        return code == 40000 ? "app id is empty" : code == 40006 ? "code id is empty" : "no ad to fill";
    }

    /** The placeholder splash comes at once, so the timeout is never reached. */
    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener, int timeout) {
        Placeholder.MAIN.post(() -> {
            int code = errorCode(slot);
            if (code != 0) {
                listener.onError(code, message(code));
            } else {
                listener.onSplashAdLoad(new TTSplashAd(activity, config.appName));
            }
        });
    }

    public void loadBannerExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        Placeholder.MAIN.post(() -> {
            int code = errorCode(slot);
            if (code != 0) {
                listener.onError(code, message(code));
            } else {
                listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(activity, slot)));
            }
        });
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        Placeholder.MAIN.post(() -> {
            int code = errorCode(slot);
            if (code != 0) {
                listener.onError(code, message(code));
            } else {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
                listener.onRewardVideoCached();
            }
        });
    }

    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        Placeholder.MAIN.post(() -> {
            int code = errorCode(slot);
            if (code != 0) {
                listener.onError(code, message(code));
            } else {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                listener.onFullScreenVideoCached();
            }
        });
    }
}
