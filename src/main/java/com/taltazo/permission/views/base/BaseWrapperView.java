package com.taltazo.permission.views.base;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltazo.permission.ResourceIds;
import com.taltazo.permission.app.ConfigHandler;

/**
 * Base of the wrapper layouts: builds its content as soon as it is made, so a caller can attach it
 * straight away, and fills in the host app's icon and name where the content has a place for them.
 */
public abstract class BaseWrapperView extends RelativeLayout {

    public BaseWrapperView(Context context) {
        super(context);
        View content = inflateContent();
        ImageView icon = content.findViewById(ResourceIds.appIcon);
        if (icon != null) {
            icon.setImageResource(ConfigHandler.getInstance().getIconRes());
        }
        TextView name = content.findViewById(ResourceIds.appName);
        if (name != null) {
            name.setText(ConfigHandler.getInstance().getAppName());
        }
    }

    public abstract View inflateContent();
}
