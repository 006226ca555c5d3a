/*
 * Shows one toast at a time near the bottom of the screen, raised by a dimension from GuideDimens.
 * The static toast, lastMessage and showing fields describe the current toast. While they are set,
 * a repeat of the same text is dropped and a different text replaces the toast. resetRunnable
 * clears them after a fixed delay.
 */
package com.taltazo.base.util;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.taltazo.permission.GuideDimens;

public class ToastUtils {

    private static Toast toast;
    private static boolean showing;
    private static String lastMessage;

    private static Handler handler = new Handler();
    private static Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            reset();
        }
    };

    private static void reset() {
        toast = null;
        lastMessage = null;
        showing = false;
    }

    public static void show(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT, Gravity.BOTTOM, 0, context.getResources()
                .getDimensionPixelSize(GuideDimens.TOAST_Y_OFFSET));
    }

    public static void showWithDuration(Context context, String text, int duration) {
        showToast(context, text, duration, Gravity.BOTTOM, 0, context.getResources()
                .getDimensionPixelSize(GuideDimens.TOAST_Y_OFFSET));
    }

    private static void showToast(Context context, String text, int duration, int gravity,
            int xOffset, int yOffset) {
        if (context == null) {
            return;
        }

        // An empty lastMessage skips this block, so showing stays true and later calls show
        // nothing until the reset runs.
        if (toast != null && !TextUtils.isEmpty(lastMessage)) {
            if (lastMessage.equals(text)) {
                return;
            }
            toast.cancel();
            toast = null;
            lastMessage = null;
            showing = false;
            // Removes the old reset so it cannot clear the new toast's state early.
            handler.removeCallbacks(resetRunnable);
        }

        if (!showing) {
            lastMessage = text;
            toast = Toast.makeText(context, text, duration);

            toast.setGravity(gravity, xOffset, yOffset);
            toast.show();
            showing = true;

            // LENGTH_SHORT is 0 and LENGTH_LONG is 1, so short toasts reset after 1000 ms and long
            // ones after 3000 ms.
            int resetTime = duration < 1 ? 1000 : 3000;

            handler.postDelayed(resetRunnable, resetTime);
        }
    }

}
