/*
 * Gives the guide step keyed by GuideImages.oppoMaskAutobootPermission. With isUseRawResource
 * false, it offers a custom view: on the first getWrapperView call a WrapperLayout is inflated and
 * given the app name and icon from ConfigHandler. That instance is kept in wrapperView and
 * returned by every later call.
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

public class OppoMaskAutobootPermission implements IPermissionWrapperView {


    @Override
    public int getRawId() {
        return GuideImages.oppoMaskAutobootPermission;
    }

    @Override
    public View getWrapperView(Context context) {
        // Only a null field triggers inflation, so the first caller's context is the one the view
        // keeps; later arguments are unused.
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
     * The one cached view. transient keeps it out of Java serialization, so after deserialization
     * it is null and gets inflated afresh.
     */
    private transient WrapperLayout wrapperView;

    public class WrapperLayout extends RelativeLayout {
        public WrapperLayout(Context context) {
            super(context);
            // Construction and filling happen together, so the stored view is complete by the time
            // it is assigned.
            inflateView();
        }

        private void inflateView() {
            // Because this is the root, inflate attaches the layout under this object and returns
            // it. Each id must exist in the layout; a missing id yields null and the next call
            // throws.
            View view = inflate(getContext(), LayoutIds.layoutOppoMaskAutobootPermission, this);
            TextView appName = view.findViewById(ResourceIds.appNameText);
            appName.setText(ConfigHandler.getInstance().getAppName());
            ImageView image = view.findViewById(ResourceIds.appIconImage);
            image.setBackgroundResource(ConfigHandler.getInstance().getIconRes());
        }
    }
}
