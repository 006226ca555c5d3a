/*
 * Part of the Pangle SDK stand-in: the plain placeholder that is shown where an ad would be (a
 * coloured block with a word), and the placeholder "video" (a full-screen dialog that plays for a
 * few seconds, then can be closed).
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

final class Placeholder {
    /** Deep orange tells this network's placeholders from the other network's. */
    static final int COLOR = 0xFFE65100;
    static final long VIDEO_MILLIS = 5000;
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    interface Video {
        void onShow();

        void onClick();

        void onComplete();

        void onSkip();

        void onClose();
    }

    static TextView view(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(18);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(COLOR);
        return view;
    }

    /** Plays for VIDEO_MILLIS; Back before then skips. After that a tap closes it. */
    static void showVideo(Activity activity, String text, final Video events) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final TextView view = view(activity, text + "\n视频播放中");
        final boolean[] complete = {false};
        final Runnable finish = () -> {
            complete[0] = true;
            view.setText("关闭");
            events.onComplete();
        };
        view.setOnClickListener(v -> {
            if (complete[0]) {
                dialog.dismiss();
            } else {
                events.onClick();
            }
        });
        dialog.setOnCancelListener(d -> {
            if (!complete[0]) {
                MAIN.removeCallbacks(finish);
                events.onSkip();
            }
        });
        dialog.setOnDismissListener(d -> events.onClose());
        dialog.setContentView(view);
        dialog.show();
        events.onShow();
        MAIN.postDelayed(finish, VIDEO_MILLIS);
    }
}
