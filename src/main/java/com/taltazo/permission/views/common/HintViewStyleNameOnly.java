/*
 * Builds a hint view that draws a background drawable and shows only the app name from
 * ConfigHandler, with no icon. The NameOnlyView is made on the first getWrapperView call and the
 * same instance is returned afterwards.
 */
package com.taltazo.permission.views.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

import com.taltazo.permission.ResourceIds;
import com.taltazo.permission.app.ConfigHandler;
import com.taltazo.permission.views.Interfaces.IPermissionWrapperView;

/**
 * HintView style of only name
 */
public class HintViewStyleNameOnly implements IPermissionWrapperView {

    @LayoutRes
    private int layoutId;
    @DrawableRes
    private int drawableId;
    /**
     * Lazily built view, excluded from Java serialization by transient.
     */
    private transient View wrapperView = null;

    /**
     * Rejects construction without ids by always throwing.
     */
    public HintViewStyleNameOnly() {
        throw new RuntimeException("unSupport constructor.");
    }

    public HintViewStyleNameOnly(@DrawableRes int id, @LayoutRes int layout) {
        this.drawableId = id;
        this.layoutId = layout;
    }

    public HintViewStyleNameOnly create(@DrawableRes int id) {
        this.drawableId = id;
        return this;
    }

    /**
     * Returns this after changing both ids, but does not clear wrapperView, so the change only
     * shows if no view was built yet.
     */
    public HintViewStyleNameOnly create(@DrawableRes int id, @LayoutRes int layout) {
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
            wrapperView = new NameOnlyView(context, layoutId, drawableId);
        }
        return wrapperView;
    }

    static class NameOnlyView extends LinearLayout {
        public NameOnlyView(Context context, @LayoutRes int layoutId, @DrawableRes int drawableId) {
            super(context);
            bindView(context, layoutId, drawableId);
        }

        private void bindView(Context context, @LayoutRes int layoutId, @DrawableRes int drawableId) {
            View root = LayoutInflater.from(context)
                    .inflate(layoutId, this, true);
            // Here root is this NameOnlyView, since inflate attaches to it and returns it.
            root.setBackgroundResource(drawableId);
            // The layout must hold ResourceIds.hintAppName; otherwise setText below throws
            // NullPointerException.
            TextView nameTv = root.findViewById(ResourceIds.hintAppName);

            nameTv.setText(ConfigHandler.getInstance().getAppName());
        }
    }

}
