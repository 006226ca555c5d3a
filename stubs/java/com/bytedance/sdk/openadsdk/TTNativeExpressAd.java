/*
 * Stand-in for the Pangle SDK's template ("express") banner: a placeholder block sized from the
 * slot. Rendering reports success with the view, or a failure once the activity is finishing. A
 * long press chooses "不感兴趣" through the dislike callback.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final Activity activity;
    private final AdSlot slot;
    private final TextView view;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private TTAppDownloadListener downloadListener;
    private int slideIntervalTime;

    TTNativeExpressAd(Activity activity, AdSlot slot) {
        this.activity = activity;
        this.slot = slot;
        this.view = Placeholder.view(activity, "广告");
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, getInteractionType());
            }
        });
        view.setOnLongClickListener(v -> {
            if (dislikeCallback != null) {
                dislikeCallback.onShow();
                dislikeCallback.onSelected(0, "不感兴趣", false);
            }
            return true;
        });
    }

    public void setSlideIntervalTime(int millis) {
        this.slideIntervalTime = millis;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    /** The placeholder opens no download. */
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    /** Height 0 in the slot means "fit the width": the 600x90 banner shape. */
    public void render() {
        Placeholder.MAIN.post(() -> {
            if (listener == null) {
                return;
            }
            if (activity.isFinishing()) {
                listener.onRenderFail(view, "activity is finishing", 107);
                return;
            }
            float widthDp = slot.expressWidthDp;
            float heightDp = slot.expressHeightDp > 0 ? slot.expressHeightDp : widthDp * 90 / 600;
            float density = activity.getResources().getDisplayMetrics().density;
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, Math.round(heightDp * density)));
            listener.onRenderSuccess(view, widthDp, heightDp);
            listener.onAdShow(view, getInteractionType());
        });
    }
}
