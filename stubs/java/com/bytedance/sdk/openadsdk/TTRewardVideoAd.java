/*
 * Stand-in for the Pangle SDK's reward video: the placeholder video (see Placeholder). It reports
 * show, then complete and the reward (the slot's name and amount), or a skip on Back, then close.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    private final AdSlot slot;
    private RewardAdInteractionListener listener;
    private TTAppDownloadListener downloadListener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        final RewardAdInteractionListener l = listener;
        Placeholder.showVideo(activity, "激励视频广告 " + slot.rewardName, new Placeholder.Video() {
            public void onShow() {
                if (l != null) l.onAdShow();
            }

            public void onClick() {
                if (l != null) l.onAdVideoBarClick();
            }

            public void onComplete() {
                if (l != null) {
                    l.onVideoComplete();
                    l.onRewardVerify(true, slot.rewardAmount, slot.rewardName, 0, "");
                }
            }

            public void onSkip() {
                if (l != null) l.onSkippedVideo();
            }

            public void onClose() {
                if (l != null) l.onAdClose();
            }
        });
    }
}
