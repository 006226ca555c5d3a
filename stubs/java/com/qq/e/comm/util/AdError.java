/*
 * Stand-in for the Tencent GDT ad SDK's error value.
 */
package com.qq.e.comm.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /** Part of the stand-in: why a load can't be filled, or null when it can. */
    public static AdError check(android.app.Activity activity, String posId) {
        if (!GDTADManager.getInstance().isInitialized()) {
            return new AdError(2003, "SDK is not initialized with an app id");
        }
        if (TextUtils.isEmpty(posId)) {
            return new AdError(4001, "position id is empty");
        }
        return activity == null || activity.isFinishing() ? new AdError(5004, "no ad to fill") : null;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
