/*
 * Stand-in for the Pangle (bytedance open ad SDK) entry point, which no registry serves. It keeps the
 * config it is started with and hands out the one ad manager; no ad service is reached.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static TTAdManager adManager;

    public static TTAdManager init(Context context, TTAdConfig config) {
        adManager = new TTAdManager(config);
        return adManager;
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
