/*
 * Turns raw touch events on a view into three gestures for a GestureListener: double tap, vertical
 * swipe and long press. Down events count taps and arm a delayed handler message. Up events cancel
 * that message and measure the swipe from the down position, and the handler reports the long
 * press. All three share the down time and down coordinates kept in fields.
 */
package app.gesture;

import app.util.log.Logger;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

public class SwipeTouchListener implements View.OnTouchListener {

    private int tapCount = 0;
    private long firstTapTime = 0;
    private long lastTapTime = 0;
    private float downY;
    private float downX;
    private GestureListener listener;

    private long downTime = 0L, upTime = 0L;

    /**
     * Created without an explicit looper, so it runs on the looper of the thread that builds the
     * listener. Message 0x21 is sent 300 ms after down and removed on up or on the next down, so
     * it arrives only while a finger stays down that long. It then reports a long press if at
     * least 250 ms have passed since down.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x21) {
                upTime = System.currentTimeMillis();
                if (upTime - downTime >= 250L) {
                    if (listener != null) {
                        listener.onLongPress();
                    }
                }
                handler.removeMessages(0x21);
            }
        }
    };

    public SwipeTouchListener(GestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = false;

        if (MotionEvent.ACTION_DOWN == event.getAction()) {
            Logger.log("MotionEvent: ACTION_DOWN");

            // A new down cancels any pending long-press message before arming a fresh one.
            handler.removeMessages(0x21);
            downTime = System.currentTimeMillis();
            handler.sendEmptyMessageDelayed(0x21, 300L);

            downY = event.getRawY();
            downX = event.getRawX();
            Logger.log("OnGestureListener - ACTION_DOWN");
            float y = event.getX();

            // Taps are counted on down events only. Example: downs at 0 ms and 400 ms give a
            // double tap and reset the counters, while downs at 0 ms and 700 ms make the second
            // down the new first tap.
            tapCount++;
            if (1 == tapCount) {
                firstTapTime = System.currentTimeMillis();
            } else if (2 == tapCount) {
                lastTapTime = System.currentTimeMillis();
                if (lastTapTime - firstTapTime < 500) {
                    if (listener != null) {
                        listener.onDoubleTap();
                        result = true;
                    }
                    tapCount = 0;
                    lastTapTime = 0;
                    firstTapTime = 0;
                    return result;
                } else {
                    firstTapTime = lastTapTime;
                    tapCount = 1;
                    lastTapTime = 0;
                }

            }
        } else if (MotionEvent.ACTION_MOVE == event.getAction()) {
            Logger.log("MotionEvent: ACTION_MOVE");

        } else if (MotionEvent.ACTION_UP == event.getAction()) {
            Logger.log("MotionEvent: ACTION_UP");

            handler.removeMessages(0x21);

            Logger.log("OnGestureListener - ACTION_UP");
            float upY = event.getRawY();
            float upX = event.getRawX();

            Logger.log("OnGestureListener - upY:" + upY + ", downY:" + downY);
            Logger.log("OnGestureListener - upX:" + upX + ", downX:" + downX);

            float distanceY = upY - downY;
            float distantX = upX - downX;
            // Raw screen coordinates in pixels. Example: down at (100, 900) and up at (140, 500)
            // give a dy of -400 and a dx of 40, which counts as a vertical swipe. The gesture
            // counts as handled even without a listener.
            if (Math.abs(distanceY) > 250 && Math.abs(distantX) < 100) {
                if (listener != null) {
                    listener.onSwipeVertical();
                }
                result = true;
            }
            Logger.log("distantY:" + distanceY + ",distantX:" + distantX);
        }
        // True only after a reported double tap or a vertical swipe; in every other case the event
        // is left to the view's own handling.
        return result;
    }

    public interface GestureListener {

        void onSwipeVertical();

        void onDoubleTap();

        void onLongPress();
    }


}
