/*
 * Provides the guide step for GuideImages.oppoMaskBackgroundPermission. isUseRawResource returns
 * false. getWrapperView lazily inflates a single WrapperLayout that shows the host app's name and
 * icon from ConfigHandler, stores it, and keeps returning that stored instance on every subsequent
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

public class OppoMaskBackgroundPermission implements IPermissionWrapperView {
    @Override
    public int getRawId() {
        return GuideImages.oppoMaskBackgroundPermission;
    }

    @Override
    public View getWrapperView(Context context) {
        // Inflates only while the field is null. The context given on that first call is kept by
        // the view, and later contexts are ignored.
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
     * Cached view, null before first use. As a transient field it is skipped when this object is
     * Java-serialized and is rebuilt lazily afterwards.
     */
    private transient WrapperLayout wrapperView;

    public class WrapperLayout extends RelativeLayout {
        public WrapperLayout(Context context) {
            super(context);
            // The app name and icon are set during construction, so they reflect ConfigHandler at
            // that moment only.
            inflateView();
        }

        private void inflateView() {
            // With this passed as root, inflate attaches the layout's children to this and returns
            // this. The layout has to contain both ids, or findViewById gives null and the
            // following line throws.
            View view = inflate(getContext(), LayoutIds.layoutOppoMaskBackgroundPermission, this);
            TextView appName = view.findViewById(ResourceIds.appNameText);
            appName.setText(ConfigHandler.getInstance().getAppName());
            ImageView image = view.findViewById(ResourceIds.appIconImage);
            image.setBackgroundResource(ConfigHandler.getInstance().getIconRes());
        }
    }
}
