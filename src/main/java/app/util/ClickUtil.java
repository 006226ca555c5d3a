package app.util;

/**
 * Drops taps that come too fast after the previous one, so one press can't send a request twice.
 */
public class ClickUtil {
    private static final long MIN_INTERVAL_MS = 800;
    private static long lastClickTime;

    /** True when this tap follows the last accepted one within the interval. */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
