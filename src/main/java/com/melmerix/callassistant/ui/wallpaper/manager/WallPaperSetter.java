package com.melmerix.callassistant.ui.wallpaper.manager;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

import com.taltazo.permission.AppContext;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.util.SpUtils;

/**
 * Applies a wallpaper: an image straight through WallpaperManager, a video through the system's
 * live-wallpaper preview of the app's own VideoWallpaperService.
 */
public class WallPaperSetter {
    static final String PREFS = "wallpaper_setter";
    static final String KEY_VIDEO = "video_path";

    /**
     * Stores the video for VideoWallpaperService and opens the live-wallpaper preview; the
     * preview's answer comes back to the activity's onActivityResult under requestCode.
     */
    public static void setForResult(Activity activity, int requestCode, String videoPath) {
        SpUtils.putString(PREFS, KEY_VIDEO, videoPath);
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(activity, VideoWallpaperService.class));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Sets the image file as the static wallpaper of which (WallpaperManager.FLAG_LOCK or
     * FLAG_SYSTEM); false when it could not be set.
     */
    public static boolean set(String imagePath, int which) {
        try (InputStream in = new FileInputStream(imagePath)) {
            return WallpaperManager.getInstance(AppContext.getContext()).setStream(in, null, true, which) != 0;
        } catch (IOException e) {
            Log.e("WallPaperSetter", "set " + imagePath, e);
            return false;
        }
    }
}
