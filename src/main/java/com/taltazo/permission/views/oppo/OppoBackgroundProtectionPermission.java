/*
 * Represents one guide step keyed by GuideImages.oppoBackgroundProtectionPermission.
 * isUseRawResource returns false. getWrapperView lazily creates a single WrapperLayout, an
 * inflated layout showing the host app's name and icon from ConfigHandler, and keeps it in
 * wrapperView. Every later call returns that same instance.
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

public class OppoBackgroundProtectionPermission implements IPermissionWrapperView {


    @Override
    public int getRawId() {
        return GuideImages.oppoBackgroundProtectionPermission;
    }

    @Override
    public View getWrapperView(Context context) {
        // Only the first call's context is used; later calls ignore their argument and return the
        // stored view, still bound to the original context.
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
     * Null until the first getWrapperView call. transient leaves it out of Java serialization of
     * this object, so a deserialized copy inflates again.
     */
    private transient WrapperLayout wrapperView;

    public class WrapperLayout extends RelativeLayout {
        public WrapperLayout(Context context) {
            super(context);
            // Name and icon are read from ConfigHandler once, here; the cached view keeps those
            // values for its whole life.
            inflateView();
        }

        private void inflateView() {
            // inflate with this as root attaches the children here and returns this. Both ids must
            // exist in the layout, otherwise findViewById gives null and the following call
            // throws.
            View view = inflate(getContext(), LayoutIds.layoutOppoBackgroundProtectionPermission, this);
            TextView appName = view.findViewById(ResourceIds.appNameText);
            appName.setText(ConfigHandler.getInstance().getAppName());
            ImageView image = view.findViewById(ResourceIds.appIconImage);
            image.setBackgroundResource(ConfigHandler.getInstance().getIconRes());
        }
    }
}
