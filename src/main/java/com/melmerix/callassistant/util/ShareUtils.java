package com.melmerix.callassistant.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Sharing from the wallpaper browser.
 */
public class ShareUtils {

    /**
     * Offers the wallpaper image's address to the apps that take shared text.
     */
    public static void share(Activity activity, String imageUrl) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, imageUrl);
        activity.startActivity(Intent.createChooser(intent, "分享壁纸"));
    }
}
