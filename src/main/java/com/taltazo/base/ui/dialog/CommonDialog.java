package com.taltazo.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltazo.permission.LayoutIds;
import com.taltazo.permission.ResourceIds;

/**
 * Dialog with a title, a body given by the caller and one positive button. The style is 1 for a
 * plain body, anything else keeps the body's own padding.
 */
public class CommonDialog extends Dialog {
    private final TextView titleView;
    private final FrameLayout body;
    private final TextView positiveButton;

    public CommonDialog(Context context, int style) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(LayoutIds.commonDialog);
        titleView = (TextView) findViewById(ResourceIds.commonDialogTitle);
        body = (FrameLayout) findViewById(ResourceIds.commonDialogBody);
        positiveButton = (TextView) findViewById(ResourceIds.commonDialogPositive);
        if (style == 1) {
            body.setPadding(0, 0, 0, 0);
        }
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void setContentView(View view) {
        body.removeAllViews();
        body.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setPositiveButtonText(int textRes) {
        positiveButton.setText(textRes);
    }

    public void setPositiveClickListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }
}
