/*
 * A LinearLayout that offers back, volume-up and volume-down key events to one stored listener
 * before normal dispatch. Only these three keys reach the listener, on both press and release, and
 * an event it consumes stops there. Any other key, or a listener that returns false, goes on to
 * the usual LinearLayout dispatch.
 */
package com.taltazo.permission.utils;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

public class KeyInterceptLayout extends LinearLayout {

    View.OnKeyListener keyListener = null;

    public KeyInterceptLayout(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (keyListener != null) {
                // The key code passed is the constant, which equals the event's own code in this
                // branch.
                if (keyListener.onKey(this, KeyEvent.KEYCODE_BACK, event)) {
                    return true;
                }
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP ||
                event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (keyListener != null) {
                if (keyListener.onKey(this, event.getKeyCode(), event)) {
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void setOnKeyListener(OnKeyListener l) {
        // Stored here instead of passed to the superclass, so the view's built-in listener stays
        // unset and only the filtered keys above reach this one.
        keyListener = l;
    }
}
