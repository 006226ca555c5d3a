/*
 * Text view whose glyphs come from the bundled icon font asset, loaded in the constructor, so
 * characters passed to setText render as icons.
 */
package com.taltazo.permission.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 用于显示图标的 TextView
 */
public class PermissionIconFontTextView extends AppCompatTextView {

    private static final String ICON_RESOURCE = "fonts/permission_icon.ttf";

    public PermissionIconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypeface(context, attrs);
    }

    /**
     * Loads a new Typeface from the app's assets on every call, so each view instance creates its
     * own.
     */
    private static Typeface createTypeface(final Context context, final String asset) {
        return Typeface.createFromAsset(context.getAssets(), ICON_RESOURCE);
    }

    private void initTypeface(final Context context, final AttributeSet attrs) {
        final Typeface tf = createTypeface(context, ICON_RESOURCE);
        setTypeface(tf);
    }
}
