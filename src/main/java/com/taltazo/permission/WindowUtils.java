/*
 * Shows a caller's view as a small floating overlay anchored to the bottom-right of the screen,
 * and keeps it in static fields so that hidePopupWindow can remove it later.
 * showAccessibilityPopupWindow sets windowManager, so it must run before either removal method can
 * act. popupShowing and popupView change only after a successful add and during hiding.
 */
package com.taltazo.permission;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import app.util.log.Logger;
import com.taltazo.permission.utils.guide.PermissionHelper;

public class WindowUtils {
    private static WindowManager windowManager;
    private static Context      appContext;
    public static Boolean      popupShowing                                    = false;
    private static View         popupView;
    /**
     * Uses the window manager from the last show call, and any failure, including a show never
     * having run, is swallowed silently.
     */
    public static void removeWindowView(View v){
        try {
            windowManager.removeView(v);
        }catch (Throwable e){

        }
    }
    @Deprecated
    public static void hidePopupWindow() {
        Logger.error("WindowUtils", "hide " + popupShowing + ", " +popupView );
        // The view is removed only while the flag is set and a view is recorded, so a second call
        // does nothing.
        if(popupShowing && popupView != null){
            Logger.error("WindowUtils", "hidePopupWindow");
            try{
                windowManager.removeView(popupView);
                popupView = null;
            }catch (Throwable e){
                Logger.error("WindowUtils", "hide pop e " + e.getMessage());
            }
            // The flag is cleared even if removeView threw, but popupView is then left set.
            popupShowing = false;
            PermissionHelper.logWaitProgressStayTime();
        }
    }


    public static void showAccessibilityPopupWindow(Context cxt, View v) {
        appContext = cxt.getApplicationContext();
        windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // TYPE_APPLICATION_OVERLAY is used from API 26 up, TYPE_TOAST from API 19, and TYPE_PHONE
        // below that.
        if (Build.VERSION.SDK_INT >= 26) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= 19) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        // Not focusable, so key input keeps going to the window underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.format = PixelFormat.TRANSLUCENT;

        int popupWidth = appContext.getResources().getDimensionPixelSize(GuideDimens.popupWidth);
        int popupHeight = appContext.getResources().getDimensionPixelSize(GuideDimens.popupHeight);

        DisplayMetrics dm = appContext.getResources().getDisplayMetrics();

        layoutParams.width = popupWidth;
        layoutParams.height = popupHeight;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        layoutParams.x = 0;
        // With BOTTOM gravity, y is the distance up from the bottom edge: on a 1920-pixel-high
        // screen, 1920 × 0.13125 = 252 pixels.
        layoutParams.y = (int) (dm.heightPixels * .13125f);
        try {
            windowManager.addView(v, layoutParams);
            // Recorded only after addView succeeds, so a failed add leaves the previous state
            // unchanged.
            popupView = v;
            popupShowing = true;
        }catch (Throwable e){
            Logger.error("WindowUtils", "showAcceWindow e " + e.getMessage());
        }
        Logger.error("WindowUtils", "showAccessibilityPopupWindow add view");
    }

}
