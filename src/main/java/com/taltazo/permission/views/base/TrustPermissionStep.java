package com.taltazo.permission.views.base;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltazo.permission.GuideImages;
import com.taltazo.permission.LayoutIds;
import com.taltazo.permission.ResourceIds;
import com.taltazo.permission.app.ConfigHandler;
import com.taltazo.permission.views.Interfaces.IPermissionWrapperView;

/**
 * Step that points at the host app in the trusted-apps area. The picture is drawn with the host app's name and icon over it.
 */
public class TrustPermissionStep implements IPermissionWrapperView {

    @Override
    public int getRawId() {
        return GuideImages.trustPermissionGuideImage;
    }

    @Override
    public View getWrapperView(Context context) {
        return new WrapperLayout(context);
    }

    @Override
    public boolean isUseRawResource() {
        return false;
    }

    public class WrapperLayout extends RelativeLayout {
        public WrapperLayout(Context context) {
            super(context);
            View view = inflate(getContext(), LayoutIds.layoutTrustPermissionStep, this);
            TextView appName = view.findViewById(ResourceIds.appNameText);
            appName.setText(ConfigHandler.getInstance().getAppName());
            ImageView image = view.findViewById(ResourceIds.appIconImage);
            image.setBackgroundResource(ConfigHandler.getInstance().getIconRes());
        }
    }
}
