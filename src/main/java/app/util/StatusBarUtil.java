package app.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status-bar looks of the screens: transparent over the content, dark or light icons, hidden.
 */
public class StatusBarUtil {

    /** Content drawn under a transparent status bar. */
    public static void makeTransparent(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Light mode means dark icons, for a light background. */
    public static void setLightMode(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setLightStatusBar(Activity activity, boolean light) {
        setLightMode(activity, light);
    }

    /** No status bar at all. */
    public static void setFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** The page's own header colours the status bar: transparent bar, light icons. */
    public static void setImmersive(Activity activity) {
        makeTransparent(activity);
        setLightMode(activity, false);
    }

    /** The plain look: a transparent bar with dark icons over a light page. */
    public static void setup(Activity activity) {
        makeTransparent(activity);
        setLightMode(activity, true);
    }

    /**
     * The home screen's look: the same as {@link #setup}.
     */
    public static void applyStyle(Activity activity) {
        setup(activity);
    }
}
