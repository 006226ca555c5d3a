/*
 * Stand-in for the Pangle SDK's ad manager: makes the per-activity loader.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTAdManager {
    private final TTAdConfig config;

    TTAdManager(TTAdConfig config) {
        this.config = config;
    }

    public TTAdNative createAdNative(Activity activity) {
        return new TTAdNative(activity, config);
    }
}
