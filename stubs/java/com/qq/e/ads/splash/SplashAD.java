/*
 * Stand-in for the Tencent GDT ad SDK's splash ad: fetchAndShowIn puts a placeholder block with a
 * "跳过" (skip) countdown into the container, ticks each second and is dismissed after SHOW_MILLIS
 * or on skip; or it reports no ad (see AdError.check).
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.Placeholder;

public class SplashAD {
    static final long SHOW_MILLIS = 3000;

    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private long left = SHOW_MILLIS;
    private boolean dismissed;
    private TextView skip;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            left -= 1000;
            if (left <= 0) {
                dismiss();
                return;
            }
            skip.setText("跳过 " + left / 1000);
            listener.onADTick(left);
            Placeholder.MAIN.postDelayed(this, 1000);
        }
    };

    /** The placeholder comes at once, so fetchDelay is never reached. */
    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        Placeholder.MAIN.post(() -> {
            AdError error = AdError.check(activity, posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            FrameLayout view = new FrameLayout(activity);
            TextView ad = Placeholder.view(activity, "开屏广告");
            ad.setOnClickListener(v -> listener.onADClicked());
            view.addView(ad, new FrameLayout.LayoutParams(-1, -1));
            skip = new TextView(activity);
            skip.setText("跳过 " + left / 1000);
            skip.setTextColor(Color.WHITE);
            skip.setBackgroundColor(Color.BLACK);
            skip.setPadding(24, 12, 24, 12);
            skip.setOnClickListener(v -> dismiss());
            view.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            container.removeAllViews();
            container.addView(view);
            listener.onADPresent();
            listener.onADExposure();
            Placeholder.MAIN.postDelayed(tick, 1000);
        });
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            Placeholder.MAIN.removeCallbacks(tick);
            listener.onADDismissed();
        }
    }
}
