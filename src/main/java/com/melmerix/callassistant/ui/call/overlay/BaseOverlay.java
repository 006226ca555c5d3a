/*
 * Base for full-screen system overlay windows. The constructor builds one set of window layout
 * parameters. show gets a view from createView, adds it to the window manager, then calls onShown;
 * hide calls onHide before removing the view. The visible flag makes a second show a no-op until
 * hide runs.
 */
package com.melmerix.callassistant.ui.call.overlay;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.melmerix.callassistant.base.RingApplication;

public abstract class BaseOverlay {
    private boolean visible;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams layoutParams;
    private View view;
    protected String phone;

    public BaseOverlay() {
        windowManager = (WindowManager) RingApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        int type;
        // From API 26 the overlay uses TYPE_APPLICATION_OVERLAY; older releases use TYPE_SYSTEM_ERROR,
        // or TYPE_SYSTEM_ALERT on vivo and oppo devices.
        if (Build.VERSION.SDK_INT >= 26) {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.equalsIgnoreCase("vivo") || manufacturer.equalsIgnoreCase("oppo")) {
            if (Build.VERSION.SDK_INT >= 26) {
                type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
        }
        layoutParams.type = type;
        // Not focusable and not touch modal, so key input is left to other windows.
        // Show-when-locked lets the overlay appear over the lock screen.
        layoutParams.flags =
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_FULLSCREEN |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                        ;
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        layoutParams.format = PixelFormat.RGBA_8888;
    }

    protected void show(String phone) {
        if (visible) {
            return;
        }
        this.phone = phone;
        // visible is set only after addView succeeds. A failure in createView or addView is
        // printed and leaves the overlay hidden, and onShown is not called.
        try {
            view = createView();
            windowManager.addView(view, layoutParams);
            visible = true;
            onShown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void hide() {
        try {
            // visible is cleared and onHide runs before removal. If the view was never added,
            // removeView throws and the exception is only printed.
            visible = false;
            onHide();
            windowManager.removeView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    abstract View createView();

    abstract void onShown();

    abstract void onHide();
}
