/*
 * Stand-in for the Pangle SDK's full-screen video: the placeholder video (see Placeholder),
 * reporting show, complete or skip, and close.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        final FullScreenVideoAdInteractionListener l = listener;
        Placeholder.showVideo(activity, "全屏视频广告", new Placeholder.Video() {
            public void onShow() {
                if (l != null) l.onAdShow();
            }

            public void onClick() {
                if (l != null) l.onAdVideoBarClick();
            }

            public void onComplete() {
                if (l != null) l.onVideoComplete();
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
