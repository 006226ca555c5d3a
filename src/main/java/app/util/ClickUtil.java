package app.util;

import android.os.SystemClock;

public class ClickUtil {

    private static final long MIN_INTERVAL_MS = 800;
    private static long lastClickTime = -MIN_INTERVAL_MS;

    /**
     * True when called again less than 800 ms after the previous call, so a double tap acts once.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < MIN_INTERVAL_MS;
        lastClickTime = now;
        return fast;
    }
}
