package com.privevia.assemble.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads pictures into image views (Glide does the fetching, caching and decoding).
 */
public class ImageUtil {
    private static final ImageUtil INSTANCE = new ImageUtil();

    public static ImageUtil getInstance() {
        return INSTANCE;
    }

    /** A picture from a URL or a local path. */
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public void loadImage(Context context, String url, ImageView imageView, int placeholderRes) {
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }
}
