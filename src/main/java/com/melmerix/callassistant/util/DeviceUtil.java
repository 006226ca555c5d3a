package com.melmerix.callassistant.util;

import android.os.Build;

/**
 * Device maker checks.
 */
public class DeviceUtil {

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
