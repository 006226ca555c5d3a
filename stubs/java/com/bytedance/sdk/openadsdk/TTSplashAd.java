/*
 * Stand-in for the Pangle SDK's splash ad: a placeholder block with a "跳过" (skip) word. Once on
 * screen it reports the show, and after SHOW_MILLIS the time-over, unless skipped first.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TTSplashAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    static final long SHOW_MILLIS = 3000;

    private final FrameLayout view;
    private AdInteractionListener listener;
    private boolean ended;
    private final Runnable timeOver = () -> end(false);

    TTSplashAd(Activity activity, String appName) {
        view = new FrameLayout(activity);
        TextView ad = Placeholder.view(activity, "开屏广告\n" + appName);
        ad.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE);
            }
        });
        view.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        TextView skip = new TextView(activity);
        skip.setText("跳过");
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(Color.BLACK);
        skip.setPadding(24, 12, 24, 12);
        skip.setOnClickListener(v -> end(true));
        view.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // posted, so the listener set right after the view is added is in place
                Placeholder.MAIN.post(() -> {
                    if (listener != null) {
                        listener.onAdShow(view, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE);
                    }
                    Placeholder.MAIN.postDelayed(timeOver, SHOW_MILLIS);
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                Placeholder.MAIN.removeCallbacks(timeOver);
            }
        });
    }

    private void end(boolean skipped) {
        if (ended) {
            return;
        }
        ended = true;
        Placeholder.MAIN.removeCallbacks(timeOver);
        if (listener != null) {
            if (skipped) {
                listener.onAdSkip();
            } else {
                listener.onAdTimeOver();
            }
        }
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
