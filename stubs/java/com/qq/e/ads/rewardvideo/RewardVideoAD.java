/*
 * Stand-in for the Tencent GDT ad SDK's reward video: loadAD reports loaded and cached, or an error
 * (see AdError.check); showAD plays the placeholder video, then reports complete, the reward and
 * close.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.Placeholder;

import java.util.Collections;

public class RewardVideoAD {
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        Placeholder.MAIN.post(() -> {
            AdError error = AdError.check(context instanceof Activity ? (Activity) context : null, posId);
            if (error != null) {
                listener.onError(error);
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD() {
        if (!loaded) {
            listener.onError(new AdError(4014, "ad is not loaded"));
            return;
        }
        loaded = false;
        Placeholder.showVideo(context, "激励视频广告", new Placeholder.Video() {
            public void onShow() {
                listener.onADShow();
            }

            public void onClick() {
                listener.onADClick();
            }

            public void onComplete() {
                listener.onVideoComplete();
                listener.onReward(Collections.<String, Object>singletonMap("transId", posId));
            }

            public void onClose() {
                listener.onADClose();
            }
        });
    }
}
