/*
 * Wraps a drawable id and an optional layout id for a Huawei hint: with layout 0 the drawable is
 * used raw and no view is made, otherwise each getWrapperView call inflates a new HuaweiLayoutView
 * that fills in background, icon and name.
 */
package com.taltazo.permission.views.huawei;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltazo.permission.ResourceIds;
import com.taltazo.permission.app.ConfigHandler;
import com.taltazo.permission.views.Interfaces.IPermissionWrapperView;

public class HuaweiPermissionView implements IPermissionWrapperView {
    /**
     * Package-private and read by the inner HuaweiLayoutView at bind time.
     */
    int rawId;
    int layoutId;

    public HuaweiPermissionView(int rawId, int layoutId) {
        this.rawId = rawId;
        this.layoutId = layoutId;
    }

    @Override
    public boolean isUseRawResource(){
        return 0 == layoutId;
    }

    @Override
    public int getRawId() {
        return rawId;
    }

    @Override
    public View getWrapperView(Context context) {
        if (0 == layoutId) {
            return null;
        }
        // Not cached: every call inflates a fresh view.
        return new HuaweiLayoutView(context);
    }

    class HuaweiLayoutView extends LinearLayout {

        public HuaweiLayoutView(Context context) {
            super(context);
            bindView(context);
        }

        private void bindView(Context context) {
            // inflate uses the outer layoutId; with attachToRoot true it returns this view.
            View root = LayoutInflater.from(context)
                    .inflate(layoutId, this, true);
            RelativeLayout backgroundView =
                    root.findViewById(ResourceIds.permissionBackground);
            ImageView iconV = root.findViewById(ResourceIds.permissionIcon);
            TextView nameV = root.findViewById(ResourceIds.permissionAppName);

            // Each part is optional: a layout lacking any of the three ids just skips that step.
            if (null != backgroundView) {
                backgroundView.setBackgroundResource(rawId);
            }
            if (null != iconV) {
                iconV.setImageResource(ConfigHandler.getInstance().getIconRes());
            }
            if (null != nameV) {
                nameV.setText(ConfigHandler.getInstance().getAppName());
            }
        }
    }
}
