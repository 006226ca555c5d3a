/*
 * Builds a hint view that draws a background drawable and shows only the app's icon from
 * ConfigHandler. The style object holds drawable and layout ids and creates its LogoOnlyView once,
 * on the first getWrapperView call, reusing it after that.
 */
package com.taltazo.permission.views.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

import com.taltazo.permission.ResourceIds;
import com.taltazo.permission.app.ConfigHandler;
import com.taltazo.permission.views.Interfaces.IPermissionWrapperView;

public class HintViewStyleLogoOnly implements IPermissionWrapperView {

    @LayoutRes
    private int layoutId;
    @DrawableRes
    private int drawableId;
    /**
     * Cached view; the Context of the first getWrapperView call is the one the view keeps.
     */
    private transient View wrapperView = null;

    /**
     * Always throws, so the two-id constructor is the only usable one.
     */
    public HintViewStyleLogoOnly() {
        throw new RuntimeException("unSupport constructor.");
    }

    public HintViewStyleLogoOnly(@DrawableRes int id, @LayoutRes int layout) {
        this.drawableId = id;
        this.layoutId = layout;
    }

    /**
     * Updates ids on this same object; a view already cached still shows the old drawable and
     * layout.
     */
    public HintViewStyleLogoOnly create(@DrawableRes int id) {
        this.drawableId = id;
        return this;
    }

    public HintViewStyleLogoOnly create(@DrawableRes int id, @LayoutRes int layout) {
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
            wrapperView = new LogoOnlyView(context, layoutId, drawableId);
        }
        return wrapperView;
    }

    static class LogoOnlyView extends LinearLayout {
        public LogoOnlyView(Context context, @LayoutRes int layoutId,@DrawableRes int drawableId) {
            super(context);
            bindView(context, layoutId,drawableId);
        }

        /**
         * Only the app logo is bound here; the layout must hold ResourceIds.hintLogo or
         * setImageResource throws on null.
         */
        private void bindView(Context context, @LayoutRes int layoutId, @DrawableRes int drawableId) {
            View root = LayoutInflater.from(context)
                    .inflate(layoutId, this, true);
            // inflate with attachToRoot true returns this LogoOnlyView, so the background is set
            // on the outer layout rather than on the inflated child.
            root.setBackgroundResource(drawableId);
            ImageView iconIv = root.findViewById(ResourceIds.hintLogo);

            iconIv.setImageResource(ConfigHandler.getInstance().getIconRes());
        }
    }

}
