/*
 * Works out screen measurements in pixels through the default display of the window service. The
 * navigation bar height is the full physical height, read by reflection, minus the height the
 * normal metrics report. The two heights are read on separate calls, so they can disagree if the
 * display changes in between. getScreenSize measures once from the application context, keeps the
 * result in a static field and returns that same object from then on.
 */
package com.taltazo.permission.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.taltazo.permission.AppContext;

import java.lang.reflect.Method;

public class DisplayUtils {
    /**
     * Set only by the first successful getScreenSize call and never cleared, so later rotation or
     * resolution changes are not seen.
     */
    private static ScreenSize cachedSize = null;

    /**
     * 获取底部操作栏的高度
     */
    public static int getNavBarHeight(Context context) {
        // If reflection fails, the real height falls back to 0 and this difference comes out
        // negative.
        return getRealScreenHeight(context) - getScreenHeight(context);
    }

    /**
     * 获取屏幕的实际高度，包括底部操作栏的高度
     */
    public static int getRealScreenHeight(Context context) {
        Display display = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();

        try {
            // Looks up getRealMetrics by reflection and invokes it, so a missing method or denied
            // access is caught rather than failing to link.
            Method method = Class.forName("android.view.Display").getMethod("getRealMetrics", new Class[]{DisplayMetrics.class});
            method.invoke(display, new Object[]{metrics});
            return metrics.heightPixels;
        } catch (Exception e) {
            // Any reflection failure is logged and ends at the 0 fallback below.
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取屏幕的高度，不包括底部操作栏的高度
     */
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        DisplayMetrics metrics = new DisplayMetrics();
        // These metrics come from the same default display as the real metrics, so the two heights
        // can be subtracted.
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * 获取屏幕对象的一些信息
     */
    public static ScreenSize getScreenSize() {

        if (cachedSize == null) {

            WindowManager windowManager = (WindowManager) AppContext.getInstance().getContext().getSystemService("window");
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            final int resolutionW = metrics.widthPixels;
            final int resolutionH = metrics.heightPixels;
            final int densityDPI = AppContext.getInstance().getContext().getResources().getDisplayMetrics().densityDpi;
            // diagonal size in inches
            final double d = Math.sqrt(
                ((double) resolutionW / densityDPI) * ((double) resolutionW / densityDPI)
                    + ((double) resolutionH / densityDPI) * ((double) resolutionH / densityDPI)
            );

            cachedSize = new ScreenSize(d, resolutionW, resolutionH);
        }

        return cachedSize;
    }

    public static class ScreenSize {
        private ScreenSize(double size, int width, int height) {
            this.width = width;
            this.height = height;
        }

        public final int width;
        public final int height;


        /**
         * Two sizes are equal when width and height match; the diagonal passed to the constructor
         * is not kept, so it plays no part.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof ScreenSize) {
                ScreenSize other = (ScreenSize) obj;
                return other.width == width && other.height == height;
            }
            return false;
        }

    }
}
