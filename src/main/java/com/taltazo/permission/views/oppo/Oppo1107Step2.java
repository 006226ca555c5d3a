/*
 * Supplies one guide step that draws its own view rather than a bare image. getRawId reports the
 * GuideImages id this object is registered under, and isUseRawResource returns false.
 * getWrapperView builds a RelativeLayout from a fixed layout and fills it with the host app's name
 * and icon from ConfigHandler. This class keeps no reference to the view, so every getWrapperView
 * call inflates a fresh layout.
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

public class Oppo1107Step2 implements IPermissionWrapperView {

    @Override
    public int getRawId() {
        return GuideImages.oppo1107Step2;
    }

    @Override
    public View getWrapperView(Context context) {
        // Two calls give two separate, independently inflated views, each showing the
        // ConfigHandler values current at its creation.
        return new WrapperLayout(context);
    }

    @Override
    public boolean isUseRawResource() {
        return false;
    }

    public class WrapperLayout extends RelativeLayout {
        public WrapperLayout(Context context) {
            super(context);
            // Inflation runs inside the constructor, so the view is complete as soon as it is
            // created and needs no later setup call.
            inflateView();
        }

        private void inflateView() {
            // With this as the root, inflate attaches the layout's children to this RelativeLayout
            // and returns this. The layout must contain both ids, or findViewById returns null and
            // the next call throws.
            View view = inflate(getContext(), LayoutIds.layoutOppo1107Step2, this);
            TextView appName = view.findViewById(ResourceIds.appNameText);
            appName.setText(ConfigHandler.getInstance().getAppName());
            ImageView image = view.findViewById(ResourceIds.appIconImage);
            image.setBackgroundResource(ConfigHandler.getInstance().getIconRes());
        }
    }
}
