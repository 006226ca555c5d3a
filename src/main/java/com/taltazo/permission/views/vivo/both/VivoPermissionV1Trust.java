/*
 * Builds the guide view for a Vivo trust-list step and exposes it through the wrapper interface.
 * getWrapperView returns a RelativeLayout that inflates its own layout, uses the guide image as
 * its background and shows the host app's icon and name from the ConfigHandler singleton.
 * isUseRawResource returns false, and getRawId returns the same image id that serves as the
 * background.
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
 * Vivo第一版-信任名单
 */

public class VivoPermissionV1Trust implements IPermissionWrapperView {
    @Override
    public View getWrapperView(Context context) {
        return new VivoV1TrustLayout(context);
    }

    @Override
    public boolean isUseRawResource() {
        return false;
    }

    @Override
    public int getRawId() {
        return GuideImages.vivoV1Trust;
    }

    /**
     * A non-static inner class, so every instance holds a reference to the wrapper that created
     * it.
     */
    public class VivoV1TrustLayout extends RelativeLayout {
        public VivoV1TrustLayout(Context context) {
            super(context);
            inflateLayout();
        }

        /**
         * 加载布局
         */
        private void inflateLayout() {
            // With a non-null root, inflate attaches the children to this layout and returns this
            // layout, so the background is set on the layout itself. The layout must contain an
            // ImageView with id appIcon and a TextView with id appName.
            View view = inflate(getContext(), LayoutIds.vivoV1Trust, this);
            view.setBackgroundResource(GuideImages.vivoV1Trust);
            ((ImageView) view.findViewById(ResourceIds.appIcon)).
                    setImageResource(ConfigHandler.getInstance().getIconRes());
            ((TextView) view.findViewById(ResourceIds.appName)).
                    setText(ConfigHandler.getInstance().getAppName());
        }
    }
}
