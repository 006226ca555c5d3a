/*
 * Part of the Tencent GDT ad SDK stand-in: the plain placeholder shown where an ad would be (a
 * coloured block with a word), and the placeholder "video" (a full-screen dialog that plays for a
 * few seconds, then can be closed).
 */
package com.qq.e.comm.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public final class Placeholder {
    /** Blue tells this network's placeholders from the other network's. */
    public static final int COLOR = 0xFF1565C0;
    public static final long VIDEO_MILLIS = 5000;
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Video {
        void onShow();

        void onClick();

        void onComplete();

        void onClose();
    }

    public static TextView view(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(18);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(COLOR);
        return view;
    }

    /** Plays for VIDEO_MILLIS (Back does nothing meanwhile); then a tap closes it. */
    public static void showVideo(Context context, String text, final Video events) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final TextView view = view(context, text + "\n视频播放中");
        final boolean[] complete = {false};
        dialog.setCancelable(false);
        view.setOnClickListener(v -> {
            if (complete[0]) {
                dialog.dismiss();
            } else {
                events.onClick();
            }
        });
        dialog.setOnDismissListener(d -> events.onClose());
        dialog.setContentView(view);
        dialog.show();
        events.onShow();
        MAIN.postDelayed(() -> {
            complete[0] = true;
            view.setText("关闭");
            events.onComplete();
        }, VIDEO_MILLIS);
    }
}
