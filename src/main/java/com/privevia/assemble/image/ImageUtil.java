package com.privevia.assemble.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.privevia.network.http.HttpConfig;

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
        Glide.with(context).load(HttpConfig.route(url)).into(imageView);
    }

    public void loadImage(Context context, String url, ImageView imageView, int placeholderRes) {
        Glide.with(context).load(HttpConfig.route(url)).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    /**
     * A picture from the URL, centre-cropped with corners of radius px; placeholderRes shows
     * while it loads or when it fails.
     */
    public void loadUrlImage(Context context, String url, ImageView imageView, int placeholderRes, int radius) {
        Glide.with(context).load(HttpConfig.route(url)).placeholder(placeholderRes).error(placeholderRes)
                .transform(new CenterCrop(), new RoundedCorners(radius)).into(imageView);
    }

    public void loadResourceImage(Context context, int resId, ImageView imageView, int radius) {
        Glide.with(context).load(resId).transform(new CenterCrop(), new RoundedCorners(radius)).into(imageView);
    }
}
