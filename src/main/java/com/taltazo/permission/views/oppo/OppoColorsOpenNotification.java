/*
 * Supplies the guide step registered under GuideImages.oppoColorsOpenNotification.
 * isUseRawResource returns false. getWrapperView lazily builds one WrapperLayout from a dedicated
 * layout, filled with the host app's name and icon from ConfigHandler. It caches that layout in
 * wrapperView and returns the same object from then on.
 */
package com.taltazo.permission.views.oppo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltazo.permission.GuideImages;
import com.taltazo.permission.ResourceIds;
import com.taltazo.permission.LayoutIds;
import com.taltazo.permission.app.ConfigHandler;
import com.taltazo.permission.views.Interfaces.IPermissionWrapperView;

public class OppoColorsOpenNotification implements IPermissionWrapperView {

    @Override
    public int getRawId() {
        return GuideImages.oppoColorsOpenNotification;
    }

    @Override
    public View getWrapperView(Context context) {
        // First call creates and stores the view with its context. Every later call skips creation
        // and returns the stored view whatever context it passes.
        if (wrapperView == null) {
            wrapperView = new WrapperLayout(context);
        }
        return wrapperView;
    }

    @Override
    public boolean isUseRawResource() {
        return false;
    }

    /**
     * Stays null until getWrapperView first runs. transient excludes it from Java serialization,
     * so a restored copy rebuilds the view on demand.
     */
    private transient WrapperLayout wrapperView;

    public class WrapperLayout extends RelativeLayout {
        public WrapperLayout(Context context) {
            super(context);
            // ConfigHandler values are copied into the view once, during construction; the cached
            // view does not refresh them.
            inflateView();
        }

        private void inflateView() {
            // The root argument makes inflate attach the children to this and return this. Both
            // ids have to be present in that layout, or findViewById returns null and the next
            // call throws.
            View view = inflate(getContext(), LayoutIds.layoutOppoColorsOpenNotification, this);
            TextView appName = view.findViewById(ResourceIds.appNameText);
            appName.setText(ConfigHandler.getInstance().getAppName());
            ImageView image = view.findViewById(ResourceIds.appIconImage);
            image.setBackgroundResource(ConfigHandler.getInstance().getIconRes());
        }
    }
}
