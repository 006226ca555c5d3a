package com.melmerix.callassistant.base;

import com.taltazo.permission.AppContext;

import java.io.File;

/**
 * Folders under the app's own storage, made when this class is first used.
 */
public class StoragePaths {
    public static String RING_DIR = dir("ring");
    public static String RING_DOWNLOAD_DIR = dir("ring/download");
    public static String wallPaperDir = dir("wallpaper");
    public static String callerShowDir = dir("callershow");

    private static String dir(String name) {
        File dir = new File(AppContext.getContext().getExternalFilesDir(null), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
