package app.common.base.util;

import android.content.Context;

import com.taltazo.permission.AppContext;

/**
 * dp to pixels, rounded; the forms without a context use the application's display metrics.
 */
public class DensityUtil {

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dpToPx(float dp) {
        return dpToPx(AppContext.getContext(), dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(float dp) {
        return dpToPx(AppContext.getContext(), dp);
    }
}
