/*
 * Turns raw touch events on a view into three callbacks: a double tap, a press still held after
 * 300 ms, and a vertical swipe. ACTION_DOWN counts taps for double-tap detection, saves the raw
 * position and schedules a delayed message. ACTION_UP cancels that message and measures the swipe
 * from the position saved on down. The timing and position fields are shared between onTouch and
 * the handler.
 */
package com.melmerix.callassistant.ui.call.listener;

import app.util.log.Logger;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手势监听
 */
public class GestureListener implements View.OnTouchListener {

    /* 双击 */
    private int clickCount = 0; //点击次数
    private long firstClickTime = 0;
    private long secondClickTime = 0;


    private long downTime = 0;
    private long upTime = 0;

    /**
     * Message 33 is posted 300 ms after each ACTION_DOWN and removed by the next ACTION_UP or
     * ACTION_DOWN. So onSingleClick fires only when the finger is still down when it arrives, and
     * the elapsed time of about 300 ms passes the 250 ms test.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 33:
                    upTime = System.currentTimeMillis();
                    long time = upTime - downTime;
                    if (time >= 250 && callback != null) {
                        callback.onSingleClick();
                    }
                    handler.removeMessages(33);
                    break;

            }
        }
    };

    public interface GestureCallback {
        void onDoubleClick();

        void onSwipeUp();

        void onSingleClick();
    }

    private GestureCallback callback;
    private float downY;
    private float downX;

    public GestureListener(GestureCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean result = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Logger.debug("MotionEvent: ACTION_DOWN");
            // Cancelling first keeps at most one message pending, so a quick second tap restarts
            // the 300 ms wait.
            handler.removeMessages(33);
            downTime = System.currentTimeMillis();
            handler.sendEmptyMessageDelayed(33, 300);
            /* 手指按住手势监听 */
            downY = event.getRawY();
            downX = event.getRawX();
            Logger.debug("OnGestureListener - ACTION_DOWN");

            event.getX();
            {
                /* 双击 */
                clickCount += 1;
                // Every down counts as a tap. Example: downs at 0 ms and 400 ms give 400 < 500, so
                // onDoubleClick fires and the counters reset. Downs at 0 ms and 700 ms fail the
                // test, and the 700 ms tap becomes the new first tap.
                if (1 == clickCount) {
                    firstClickTime = System.currentTimeMillis();
                } else if (2 == clickCount) {
                    secondClickTime = System.currentTimeMillis();
                    if (secondClickTime - firstClickTime < 500) {
                        if (callback != null) {
                            callback.onDoubleClick();
                            result = true;
                        }
                        clickCount = 0;
                        firstClickTime = 0;
                    } else {
                        firstClickTime = secondClickTime;
                        clickCount = 1;
                    }
                    /* 初始化 */
                    secondClickTime = 0;
                }
            }
            /* 双击End */
        } else if (MotionEvent.ACTION_MOVE == event.getAction()) {
            Logger.debug("MotionEvent: ACTION_MOVE");
        } else if (MotionEvent.ACTION_UP == event.getAction()) {
            Logger.debug("MotionEvent: ACTION_UP");
            handler.removeMessages(33);
            /* 手指松开手势监听 */
            Logger.debug("OnGestureListener - ACTION_UP");

            final float upY = event.getRawY();
            // upX is raw, like downX, so distantX is measured on the screen.
            final float upX = event.getRawX();
            Logger.debug("OnGestureListener - upY:" + upY + ", downY:" + downY);
            Logger.debug("OnGestureListener - upX:" + upX + ", downX:" + downX);

            float distantY = upY - downY;
            float distantX = upX - downX;

            // 纵向滑动
            if (Math.abs(distantY) > 250.0F && Math.abs(distantX) < 100.0F) {
                if (callback != null) {
                    callback.onSwipeUp();
                }
                result = true;
            }
            Logger.debug("distantY:" + distantY + "," + "distantX:" + distantX);
        }
        return result;
    }

}
