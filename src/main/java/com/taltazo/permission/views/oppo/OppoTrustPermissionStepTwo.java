/*
 * Supplies the guide step for GuideImages.oppoTrustPermissionStepTwo. isUseRawResource returns
 * false. getWrapperView lazily builds a single WrapperLayout inflated from a dedicated layout and
 * filled with the host app's name and icon from ConfigHandler. The view is stored and returned
 * unchanged by every later call.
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

public class OppoTrustPermissionStepTwo implements IPermissionWrapperView {

    @Override
    public int getRawId() {
        return GuideImages.oppoTrustPermissionStepTwo;
    }

    @Override
    public View getWrapperView(Context context) {
        // Created once, with the first caller's context. Later calls return the same view
        // regardless of the context they pass.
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
     * Holds the one view this object creates. transient keeps it out of Java serialization, so
     * after restore it is null and is inflated again on demand.
     */
    private transient WrapperLayout wrapperView;

    public class WrapperLayout extends RelativeLayout {
        public WrapperLayout(Context context) {
            super(context);
            // The constructor inflates and fills in one step, so a cached view is always complete.
            inflateView();
        }

        private void inflateView() {
            // Passing this as root makes inflate attach the children here and return this. The
            // layout must include both ids; a missing one leaves findViewById null and the next
            // call throws.
            View view = inflate(getContext(), LayoutIds.layoutOppoTrustPermissionStepTwo, this);
            TextView appName = view.findViewById(ResourceIds.appNameText);
            appName.setText(ConfigHandler.getInstance().getAppName());
            ImageView image = view.findViewById(ResourceIds.appIconImage);
            image.setBackgroundResource(ConfigHandler.getInstance().getIconRes());
        }
    }
}
