/*
 * Provides one guide step for GuideImages.oppoColorsAutoBootPermission. It draws a custom view
 * rather than a raw image, since isUseRawResource returns false. The first getWrapperView call
 * inflates a WrapperLayout carrying the app name and icon from ConfigHandler and stores it. Later
 * calls reuse that stored view.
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

public class OppoColorsAutoBootPermission implements IPermissionWrapperView {
    @Override
    public int getRawId() {
        return GuideImages.oppoColorsAutoBootPermission;
    }

    @Override
    public View getWrapperView(Context context) {
        // Lazy creation: the context passed on the first call decides which context the view
        // belongs to, and subsequent contexts are not used.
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
     * Holds the single view this object ever builds. Being transient, it is skipped by Java
     * serialization and comes back null after deserialization.
     */
    private transient WrapperLayout wrapperView;

    public class WrapperLayout extends RelativeLayout {
        public WrapperLayout(Context context) {
            super(context);
            // The view is fully filled before the constructor returns, so the cached instance
            // never exists half-built.
            inflateView();
        }

        private void inflateView() {
            // Passing this as root attaches the inflated children to this layout and returns it.
            // The layout must define both ids; if either is absent, the lookup is null and the
            // next line throws.
            View view = inflate(getContext(), LayoutIds.layoutOppoColorsAutoBootPermission, this);
            TextView appName = view.findViewById(ResourceIds.appNameText);
            appName.setText(ConfigHandler.getInstance().getAppName());
            ImageView image = view.findViewById(ResourceIds.appIconImage);
            image.setBackgroundResource(ConfigHandler.getInstance().getIconRes());
        }
    }
}
