// Stand-in for uCrop (com.yalantis.ucrop), which no registry the build uses serves: the same
// builder opens UCropActivity, which crops the picture to the aspect ratio, scales it to the
// maximum size and writes it to the destination, then answers with REQUEST_CROP.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    static final String EXTRA_INPUT = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ASPECT_X = "com.yalantis.ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_Y = "com.yalantis.ucrop.AspectRatioY";
    static final String EXTRA_MAX_X = "com.yalantis.ucrop.MaxSizeX";
    static final String EXTRA_MAX_Y = "com.yalantis.ucrop.MaxSizeY";
    static final String EXTRA_FORMAT = "com.yalantis.ucrop.CompressionFormatName";
    static final String EXTRA_QUALITY = "com.yalantis.ucrop.CompressionQuality";

    private final Intent intent = new Intent();

    private UCrop(Uri source, Uri destination) {
        intent.putExtra(EXTRA_INPUT, source);
        intent.putExtra(EXTRA_OUTPUT, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        intent.putExtra(EXTRA_ASPECT_X, x);
        intent.putExtra(EXTRA_ASPECT_Y, y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        intent.putExtra(EXTRA_MAX_X, width);
        intent.putExtra(EXTRA_MAX_Y, height);
        return this;
    }

    public UCrop withOptions(Options options) {
        intent.putExtras(options.values);
        return this;
    }

    public void start(Activity activity) {
        intent.setClass(activity, UCropActivity.class);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT);
    }

    public static class Options {
        final android.os.Bundle values = new android.os.Bundle();

        public void setToolbarColor(int color) {
            values.putInt("com.yalantis.ucrop.ToolbarColor", color);
        }

        public void setStatusBarColor(int color) {
            values.putInt("com.yalantis.ucrop.StatusBarColor", color);
        }

        public void setHideBottomControls(boolean hide) {
            values.putBoolean("com.yalantis.ucrop.HideBottomControls", hide);
        }

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            values.putString(EXTRA_FORMAT, format.name());
        }

        public void setCompressionQuality(int quality) {
            values.putInt(EXTRA_QUALITY, quality);
        }
    }
}
