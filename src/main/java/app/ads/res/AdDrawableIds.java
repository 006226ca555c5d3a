package app.ads.res;

public final class AdDrawableIds {
    public static final int drawableId;

    static {
        // Fixed drawable resource id assigned at class load.
        drawableId = 2131624136;
    }
}
