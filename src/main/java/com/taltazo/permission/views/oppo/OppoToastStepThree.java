/*
 * Represents the guide step registered under GuideImages.oppoToastStepThree. It provides a custom
 * view, since isUseRawResource is false. getWrapperView inflates one WrapperLayout on first use,
 * fills in the app name and icon from ConfigHandler, stores it, and returns that same object each
 * time after.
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

public class OppoToastStepThree implements IPermissionWrapperView {
    @Override
    public int getRawId() {
        return GuideImages.oppoToastStepThree;
    }

    @Override
    public View getWrapperView(Context context) {
        // The first call decides the view's context; any later call returns the cached view and
        // its argument goes unused.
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
     * Null until first requested. transient means Java serialization skips it, so a deserialized
     * instance inflates its own view when next asked.
     */
    private transient WrapperLayout wrapperView;

    public class WrapperLayout extends RelativeLayout {
        public WrapperLayout(Context context) {
            super(context);
            // Filling happens in the constructor, leaving no window where the cached view lacks
            // its name or icon.
            inflateView();
        }

        private void inflateView() {
            // inflate attaches the children to this because this is the root, and it returns this.
            // Both ids must be in the layout; otherwise findViewById returns null and the next
            // call throws.
            View view = inflate(getContext(), LayoutIds.layoutOppoToastStepThree, this);
            TextView appName = view.findViewById(ResourceIds.appNameText);
            appName.setText(ConfigHandler.getInstance().getAppName());
            ImageView image = view.findViewById(ResourceIds.appIconImage);
            image.setBackgroundResource(ConfigHandler.getInstance().getIconRes());
        }
    }
}
