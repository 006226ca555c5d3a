package com.melmerix.callassistant.ui.call.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The ring progress of CountGoldCoinView, joined with the shared
 * com.privevia.assemble.views.gold.CircleProgressView under the names this package calls.
 */
public class CircleProgressView extends com.privevia.assemble.views.gold.CircleProgressView {

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Counts from 0 again: a restart at 100 gives no extra 0 step. */
    public void animateProgress(int max, int ms) {
        setCurrent(0);
        startAnim(max, ms);
    }

    public void startProgress() {
        resumeAnim();
    }

    public void stopProgress() {
        pauseAnim();
    }

    public void resetProgress() {
        setCurrent(0);
    }

    public void setOnAnimProgressListener(final OnAnimProgressListener listener) {
        super.setOnAnimProgressListener(new com.privevia.assemble.views.gold.CircleProgressView.OnAnimProgressListener() {
            @Override
            public void onProgress(int progress) {
                listener.onAnimProgress(progress);
            }
        });
    }

    public interface OnAnimProgressListener {
        void onAnimProgress(int progress);
    }
}
