/*
 * Provides the guide step registered under GuideImages.oppoV20MaskBackground. isUseRawResource
 * returns false. getWrapperView lazily inflates one WrapperLayout showing the host app's name and
 * icon from ConfigHandler, caches it in wrapperView, and returns the cached object on every later
 * call.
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

public class OppoV20MaskBackground implements IPermissionWrapperView {
    @Override
    public int getRawId() {
        return GuideImages.oppoV20MaskBackground;
    }

    @Override
    public View getWrapperView(Context context) {
        // The first call's context is the one the view is built with; subsequent calls skip
        // creation and ignore their context argument.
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
     * Null until the first getWrapperView call. transient keeps it out of Java serialization, so
     * after deserialization a new view is inflated when requested.
     */
    private transient WrapperLayout wrapperView;

    public class WrapperLayout extends RelativeLayout {
        public WrapperLayout(Context context) {
            super(context);
            // The constructor inflates and fills the view at once, so it is ready before being
            // cached.
            inflateView();
        }

        private void inflateView() {
            // Since this is the root, inflate attaches the children to this and returns it. The
            // layout must define both ids, otherwise findViewById yields null and the following
            // call throws.
            View view = inflate(getContext(), LayoutIds.layoutOppoV20MaskBackground, this);
            TextView appName = view.findViewById(ResourceIds.appNameText);
            appName.setText(ConfigHandler.getInstance().getAppName());
            ImageView image = view.findViewById(ResourceIds.appIconImage);
            image.setBackgroundResource(ConfigHandler.getInstance().getIconRes());
        }
    }
}
