/*
 * Gives the guide step keyed by GuideImages.oppoV20MaskAutoBoot. isUseRawResource returns false,
 * so it provides a custom view. The first getWrapperView call inflates a WrapperLayout with the
 * app name and icon from ConfigHandler and stores it. Later calls return that stored instance.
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

public class OppoV20MaskAutoBoot implements IPermissionWrapperView {
    @Override
    public int getRawId() {
        return GuideImages.oppoV20MaskAutoBoot;
    }

    @Override
    public View getWrapperView(Context context) {
        // Inflation happens only while the field is null, so only the first context reaches the
        // view; later ones are ignored.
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
     * Single cached view, null before first use. transient excludes it from Java serialization, so
     * a deserialized copy rebuilds it lazily.
     */
    private transient WrapperLayout wrapperView;

    public class WrapperLayout extends RelativeLayout {
        public WrapperLayout(Context context) {
            super(context);
            // Name and icon are fixed when the view is built; the cached view never re-reads
            // ConfigHandler.
            inflateView();
        }

        private void inflateView() {
            // With this as the root, inflate attaches the layout's children to this and returns
            // this. Both ids are required; if either is missing, findViewById returns null and the
            // next call throws.
            View view = inflate(getContext(), LayoutIds.layoutOppoV20MaskAutoBoot, this);
            TextView appName = view.findViewById(ResourceIds.appNameText);
            appName.setText(ConfigHandler.getInstance().getAppName());
            ImageView image = view.findViewById(ResourceIds.appIconImage);
            image.setBackgroundResource(ConfigHandler.getInstance().getIconRes());
        }
    }
}
