/*
 * Builds the guide view for step two of Vivo background protection and exposes it through the
 * wrapper interface. getWrapperView constructs a RelativeLayout that inflates
 * vivoBackprotectStep2, sets the matching guide image as its background and shows the host app's
 * icon and name read from ConfigHandler. isUseRawResource returns false, and getRawId returns that
 * same image id.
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
 * vivo后台保护-第2步
 */

public class VivoPermissionbackprotectStep2 implements IPermissionWrapperView {
    @Override
    public View getWrapperView(Context context) {
        return new VivoBackprotectStep2Layout(context);
    }

    @Override
    public boolean isUseRawResource() {
        return false;
    }

    @Override
    public int getRawId() {
        return GuideImages.vivoBackprotectStep2;
    }

    public class VivoBackprotectStep2Layout extends RelativeLayout {
        public VivoBackprotectStep2Layout(Context context) {
            super(context);
            inflateLayout();
        }

        /**
         * 加载布局
         */
        private void inflateLayout() {
            // Attaching to this makes inflate return the layout itself, so the background below
            // covers the whole view. The layout needs an ImageView appIcon and a TextView appName.
            View view = inflate(getContext(), LayoutIds.vivoBackprotectStep2, this);
            view.setBackgroundResource(GuideImages.vivoBackprotectStep2);
            ((ImageView) view.findViewById(ResourceIds.appIcon)).
                    setImageResource(ConfigHandler.getInstance().getIconRes());
            ((TextView) view.findViewById(ResourceIds.appName)).
                    setText(ConfigHandler.getInstance().getAppName());
        }
    }
}
