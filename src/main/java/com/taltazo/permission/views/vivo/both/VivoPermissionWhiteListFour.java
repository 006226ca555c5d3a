/*
 * Builds a guide view for a Vivo whitelist step behind the wrapper interface. getWrapperView
 * returns a RelativeLayout that inflates the shared vivoWhiteList layout, uses vivoWhiteListFour
 * as its background and fills in the app icon and name from the ConfigHandler singleton.
 * isUseRawResource is false, and getRawId returns that background image id.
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
 * vivo白名单
 */

public class VivoPermissionWhiteListFour implements IPermissionWrapperView {
    @Override
    public View getWrapperView(Context context) {
        return new VivoWhiteListFourLayout(context);
    }

    @Override
    public boolean isUseRawResource() {
        return false;
    }

    @Override
    public int getRawId() {
        return GuideImages.vivoWhiteListFour;
    }

    public class VivoWhiteListFourLayout extends RelativeLayout {
        public VivoWhiteListFourLayout(Context context) {
            super(context);
            inflateLayout();
        }

        /**
         * 加载布局
         */
        private void inflateLayout() {
            // Same layout as VivoPermissionV1WhiteList; only the background image set on the next
            // line tells the two apart. The returned view is this layout, because the root is
            // non-null.
            View view = inflate(getContext(), LayoutIds.vivoWhiteList, this);
            view.setBackgroundResource(GuideImages.vivoWhiteListFour);
            ((ImageView) view.findViewById(ResourceIds.appIcon)).
                    setImageResource(ConfigHandler.getInstance().getIconRes());
            ((TextView) view.findViewById(ResourceIds.appName)).
                    setText(ConfigHandler.getInstance().getAppName());
        }
    }
}
