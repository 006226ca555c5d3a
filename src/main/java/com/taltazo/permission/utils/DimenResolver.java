package com.taltazo.permission.utils;

import android.content.Context;
import android.util.TypedValue;

import com.taltazo.permission.AppContext;
import com.taltazo.permission.GuideDimens;

/**
 * Dimension resources and dp values in pixels, through the shared app context unless one is given.
 */
public class DimenResolver {
    public static int getPx(int dimenRes) {
        return AppContext.getContext().getResources().getDimensionPixelSize(dimenRes);
    }

    public static float getPxFloat(int dimenRes) {
        return AppContext.getContext().getResources().getDimension(dimenRes);
    }

    public static int getDimenPx(int dimenRes) {
        return AppContext.getContext().getResources().getDimensionPixelOffset(dimenRes);
    }

    public static int resolve(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    public static int defaultPadding() {
        return GuideDimens.defaultPadding;
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
