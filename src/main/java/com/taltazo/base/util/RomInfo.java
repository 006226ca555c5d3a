package com.taltazo.base.util;

import android.text.TextUtils;

import com.taltazo.permission.utils.rom.SystemProperties;

/**
 * The custom ROM this device runs, read from the ROM's version property ("V5" ... "V10").
 */
public class RomInfo {
    private static final String VERSION_KEY = "ro.miui.ui.version.name";

    public static boolean isCustomRom() {
        return !TextUtils.isEmpty(getVersion());
    }

    public static String getVersion() {
        return SystemProperties.get(VERSION_KEY);
    }
}
