package com.taltazo.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.taltazo.permission.LayoutIds;
import com.taltazo.permission.ResourceIds;

/**
 * Guide dialog shell. It starts with a default layout (a title and an extra panel) that callers
 * may adjust before replacing it with their own view; style 0 cancels on an outside touch.
 */
public class GuideDialog extends Dialog {
    public GuideDialog(Context context, int style) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.guideDialog);
        setCanceledOnTouchOutside(style == 0);
    }

    @Override
    public void setTitle(int titleId) {
        TextView title = (TextView) findViewById(ResourceIds.guideDialogTitle);
        if (title != null) {
            title.setText(titleId);
        } else {
            super.setTitle(titleId);
        }
    }
}
