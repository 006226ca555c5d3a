package com.taltazo.permission.rom;

import android.os.Build;

/**
 * ROM checks by build fields.
 */
public class RomChecks {
    public static boolean isOnePlus() {
        return "oneplus".equalsIgnoreCase(Build.MANUFACTURER) || "oneplus".equalsIgnoreCase(Build.BRAND);
    }
}
