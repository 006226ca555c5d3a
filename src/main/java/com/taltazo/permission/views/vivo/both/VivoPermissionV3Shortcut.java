/*
 * Builds the guide view for a Vivo V3 shortcut-authorisation step behind the wrapper interface.
 * getWrapperView creates a RelativeLayout that, while it is being constructed, inflates its
 * layout, sets vivoV3Shortcut as its background and shows the host app's icon and name taken from
 * ConfigHandler. isUseRawResource returns false, and getRawId returns the id of that background
 * image.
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
 * Vivo V3-快捷键授权
 */

public class VivoPermissionV3Shortcut implements IPermissionWrapperView {

    @Override
    public View getWrapperView(Context context) {
        return new VivoV3ShortcutLayout(context);
    }

    @Override
    public boolean isUseRawResource() {
        return false;
    }

    @Override
    public int getRawId() {
        return GuideImages.vivoV3Shortcut;
    }

    public class VivoV3ShortcutLayout extends RelativeLayout {
        public VivoV3ShortcutLayout(Context context) {
            super(context);
            // This runs after super so that getContext is available. The child views exist once
            // inflateLayout returns, so the returned view is fully populated.
            inflateLayout();
        }

        /**
         * 加载布局
         */
        private void inflateLayout() {
            // inflate with this as root adds the children and returns this layout. Both lookups
            // below depend on the layout defining appIcon and appName with matching view types.
            View view = inflate(getContext(), LayoutIds.vivoV3Shortcut, this);
            view.setBackgroundResource(GuideImages.vivoV3Shortcut);
            ((ImageView) view.findViewById(ResourceIds.appIcon)).
                    setImageResource(ConfigHandler.getInstance().getIconRes());
            ((TextView) view.findViewById(ResourceIds.appName)).
                    setText(ConfigHandler.getInstance().getAppName());
        }
    }
}
