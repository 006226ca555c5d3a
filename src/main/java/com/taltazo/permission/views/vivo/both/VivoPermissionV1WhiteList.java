/*
 * Builds the guide view for a Vivo first-version whitelist step behind the wrapper interface.
 * getWrapperView returns a RelativeLayout that inflates the shared vivoWhiteList layout, takes
 * vivoV1WhiteList as its background and fills in the app icon and name from ConfigHandler.
 * isUseRawResource is false, and getRawId reports the same background image.
 */
package com.taltazo.permission.views.vivo.both;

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
 * vivo第一版-白名单
 */
public class VivoPermissionV1WhiteList implements IPermissionWrapperView {
    @Override
    public View getWrapperView(Context context) {
        return new VivoV1WhiteListLayout(context);
    }

    @Override
    public boolean isUseRawResource() {
        return false;
    }

    @Override
    public int getRawId() {
        return GuideImages.vivoV1WhiteList;
    }

    public class VivoV1WhiteListLayout extends RelativeLayout {
        public VivoV1WhiteListLayout(Context context) {
            super(context);
            inflateLayout();
        }

        /**
         * 加载布局
         */
        private void inflateLayout() {
            // VivoPermissionWhiteListFour inflates this same layout and differs only in its
            // background. Because the root is non-null, view here is this layout, and the appIcon
            // and appName lookups search its new children.
            View view = inflate(getContext(), LayoutIds.vivoWhiteList, this);
            view.setBackgroundResource(GuideImages.vivoV1WhiteList);
            ((ImageView) view.findViewById(ResourceIds.appIcon)).
                    setImageResource(ConfigHandler.getInstance().getIconRes());
            ((TextView) view.findViewById(ResourceIds.appName)).
                    setText(ConfigHandler.getInstance().getAppName());
        }
    }


}
