/*
 * Produces the VIVO_PERMISSION_POINT_NUM guide step as a new view on every getWrapperView call.
 * The view uses the VIVO_ICON_OPEN_BLUE layout with this guide image as its background and is
 * filled with the app icon and name from ConfigHandler; isUseRawResource reports false.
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

public class VivoPermissionPointNum implements IPermissionWrapperView
{
    @Override
    public int getRawId()
    {
        return GuideImages.VIVO_PERMISSION_POINT_NUM;
    }

    @Override
    public View getWrapperView(Context context)
    {
        // No field holds the result, so each caller receives a separate view with its own inflated
        // children.
        return new PointNumView(context);
    }

    @Override
    public boolean isUseRawResource()
    {
        return false;
    }

    public class PointNumView extends RelativeLayout
    {
        public PointNumView(Context context)
        {
            super(context);
            initViews();
        }

        private void initViews()
        {
            View v = RelativeLayout.inflate(getContext(), LayoutIds.VIVO_ICON_OPEN_BLUE, this);

            // Sets the background on this view itself, since inflate with this as root returns
            // this view.
            v.setBackgroundResource(GuideImages.VIVO_PERMISSION_POINT_NUM);

            ((ImageView) v.findViewById(ResourceIds.appIcon)).setImageResource(
                    ConfigHandler.getInstance().getIconRes());

            ((TextView) v.findViewById(ResourceIds.appName)).setText(
                    ConfigHandler.getInstance().getAppName());
        }
    }
}
