/*
 * Gives one guide step whose id comes from GuideImages.oppoAutobootPermission. isUseRawResource
 * returns false, and getWrapperView returns a WrapperLayout that inflates a dedicated layout and
 * sets the host app's name and icon from ConfigHandler into it. No view is stored, so each
 * getWrapperView call constructs and inflates a new one.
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

public class OppoAutobootPermission implements IPermissionWrapperView {

    @Override
    public int getRawId() {
        return GuideImages.oppoAutobootPermission;
    }

    @Override
    public View getWrapperView(Context context) {
        // A new view every time, built with whichever context this call receives.
        return new WrapperLayout(context);
    }

    @Override
    public boolean isUseRawResource() {
        return false;
    }

    public class WrapperLayout extends RelativeLayout {
        public WrapperLayout(Context context) {
            super(context);
            // Filling the view in the constructor means callers get a ready view with no separate
            // init step.
            inflateView();
        }

        private void inflateView() {
            // Because this is passed as root, the returned view is this layout itself. The lookups
            // below depend on the inflated layout holding both ids; a missing one yields null and
            // the call after it throws.
            View view = inflate(getContext(), LayoutIds.layoutOppoAutobootPermission, this);
            TextView appName = view.findViewById(ResourceIds.appNameText);
            appName.setText(ConfigHandler.getInstance().getAppName());
            ImageView image = view.findViewById(ResourceIds.appIconImage);
            image.setBackgroundResource(ConfigHandler.getInstance().getIconRes());
        }
    }

}
