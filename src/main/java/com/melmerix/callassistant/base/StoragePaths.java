package com.melmerix.callassistant.base;

import android.content.Context;

import com.taltazo.permission.AppContext;

import java.io.File;

/**
 * Folders under the app's own storage. The download folder sits inside the ring folder, so making
 * the ring folder (as FileUtil.getFile does) also makes the download folder's parent.
 */
public class StoragePaths {
    public static String RING_DIR = dir("ring");
    public static String RING_DOWNLOAD_DIR = dir("ring/download");
    public static String wallPaperDir = dir("wallpaper");
    public static String callerShowDir = dir("callershow");

    private static String dir(String name) {
        Context context = AppContext.getContext();
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
