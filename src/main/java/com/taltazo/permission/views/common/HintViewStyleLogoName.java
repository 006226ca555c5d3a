/*
 * Builds a hint view that lays a background drawable under the app's icon and name, both taken
 * from ConfigHandler. The style object stores the drawable and layout ids, creates its
 * LogoNameView lazily on the first getWrapperView call, then keeps returning that same view.
 */
package com.taltazo.permission.views.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

import com.taltazo.permission.ResourceIds;
import com.taltazo.permission.app.ConfigHandler;
import com.taltazo.permission.views.Interfaces.IPermissionWrapperView;

/**
 * HintView style of logo and name
 */
public class HintViewStyleLogoName implements IPermissionWrapperView {

    @LayoutRes
    private int layoutId;
    @DrawableRes
    private int drawableId;
    /**
     * Holds the built view for reuse; transient keeps it out of Java serialization.
     */
    private transient View wrapperView = null;

    /**
     * Only the id-taking constructor is supported; this one always throws.
     */
    public HintViewStyleLogoName() {
        throw new RuntimeException("unSupport constructor.");
    }

    public HintViewStyleLogoName(@DrawableRes int id, @LayoutRes int layout) {
        this.drawableId = id;
        this.layoutId = layout;
    }

    /**
     * Changing ids here does not rebuild a view that getWrapperView already made.
     */
    public HintViewStyleLogoName create(@DrawableRes int id) {
        this.drawableId = id;
        return this;
    }

    public HintViewStyleLogoName create(@DrawableRes int id, @LayoutRes int layout) {
        this.drawableId = id;
        this.layoutId = layout;
        return this;
    }

    @Override
    public boolean isUseRawResource(){
        return false;
    }

    @Override
    public int getRawId() {
        return drawableId;
    }

    @Override
    public View getWrapperView(Context context) {
        if (wrapperView == null) {
            wrapperView = new LogoNameView(context, layoutId, drawableId);
        }
        return wrapperView;
    }

    static class LogoNameView extends LinearLayout {
        public LogoNameView(Context context, @LayoutRes int layoutId, @DrawableRes int drawableId) {
            super(context);
            bindView(context, layoutId, drawableId);
        }

        private void bindView(Context context, @LayoutRes int layoutId, @DrawableRes int drawableId) {
            // With attachToRoot true, inflate returns this LinearLayout, so the background goes on
            // the outer view.
            View root = LayoutInflater.from(context)
                    .inflate(layoutId, this, true);
            root.setBackgroundResource(drawableId);
            // The layout must contain both ResourceIds.hintLogo and ResourceIds.hintAppName, or
            // the calls below throw NullPointerException.
            ImageView iconIv = root.findViewById(ResourceIds.hintLogo);
            TextView nameTv = root.findViewById(ResourceIds.hintAppName);

            iconIv.setImageResource(ConfigHandler.getInstance().getIconRes());
            nameTv.setText(ConfigHandler.getInstance().getAppName());
        }
    }

}
