/*
 * Stand-in for the Tencent GDT ad SDK's banner view: after loadAD it holds a placeholder block
 * and reports it received and exposed, or reports no ad (see AdError.check). A long press closes it.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.Placeholder;

public class UnifiedBannerView extends FrameLayout {
    private final Activity activity;
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        Placeholder.MAIN.post(() -> {
            AdError error = AdError.check(activity, posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            TextView ad = Placeholder.view(activity, "广告");
            ad.setOnClickListener(v -> listener.onADClicked());
            ad.setOnLongClickListener(v -> {
                removeAllViews();
                listener.onADClosed();
                return true;
            });
            removeAllViews();
            addView(ad, new LayoutParams(-1, -1));
            listener.onADReceive();
            listener.onADExposure();
        });
    }
}
