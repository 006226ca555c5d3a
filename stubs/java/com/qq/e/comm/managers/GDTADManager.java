/*
 * Stand-in for the Tencent GDT ad SDK's manager (the 4.x-era init that no registry serves). It
 * keeps the app id it is started with; the ad classes refuse to load until it has one.
 */
package com.qq.e.comm.managers;

import android.content.Context;
import android.text.TextUtils;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();
    private String appId;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String appId) {
        this.appId = appId;
        return isInitialized();
    }

    public boolean isInitialized() {
        return !TextUtils.isEmpty(appId);
    }
}
