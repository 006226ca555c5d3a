package com.melmerix.callassistant.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.melmerix.callassistant.base.StoragePaths;

import java.io.File;

import app.core.base.util.ShareUtil;

/**
 * Sharing from the wallpaper browser.
 */
public class ShareUtils {

    /**
     * Shares the wallpaper picture itself when it has been downloaded, else its address.
     */
    public static void share(Activity activity, String imageUrl) {
        File file = new File(StoragePaths.wallPaperDir, imageUrl.substring(imageUrl.lastIndexOf('/') + 1));
        if (!file.isFile()) {
            ShareUtil.shareText(activity, imageUrl, "分享壁纸");
            return;
        }
        Uri uri = FileProvider.getUriForFile(activity, FileProviderUtil.getAuthority(activity) + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "分享壁纸"));
    }
}
