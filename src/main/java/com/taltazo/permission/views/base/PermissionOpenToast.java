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
 * Step that asks the user to turn on the floating window (toast) switch for the host app. The picture is drawn with the host app's name and icon over it.
 * Other steps drawn the same way pass their picture and layout.
 */
public class PermissionOpenToast implements IPermissionWrapperView {
    private final int rawId, layoutId;

    public PermissionOpenToast() {
        this(GuideImages.openToastGuideImage, LayoutIds.layoutPermissionOpenToast);
    }

    PermissionOpenToast(int rawId, int layoutId) {
        this.rawId = rawId;
        this.layoutId = layoutId;
    }

    @Override
    public int getRawId() {
        return rawId;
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
            View view = inflate(getContext(), layoutId, this);
            TextView appName = view.findViewById(ResourceIds.appNameText);
            appName.setText(ConfigHandler.getInstance().getAppName());
            ImageView image = view.findViewById(ResourceIds.appIconImage);
            image.setBackgroundResource(ConfigHandler.getInstance().getIconRes());
        }
    }
}
