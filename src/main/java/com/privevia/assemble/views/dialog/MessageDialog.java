/*
 * Shows a centered message dialog with an optional title, an optional message and up to two
 * buttons. The chained setters only store values. onCreate, which the platform runs on the first
 * show(), reads them to fill or hide each view, so values set after that first show are not
 * displayed. show() then widens the window to the screen width less side padding.
 */
package com.privevia.assemble.views.dialog;

import app.common.base.util.DensityUtil;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.CoreIds;
import app.base.CoreLayouts;
import app.base.ResourceIds;

import java.util.Objects;

/**
 * 基本消息弹窗
 */
public class MessageDialog extends Dialog {

    /**
     * No setter changes this field, so onCreate always makes the dialog cancelable, overriding any
     * setCancelable(false) made before the first show.
     */
    private boolean cancelable = true;
    private String title;
    private String message;
    private String positiveText;
    private DialogInterface.OnClickListener positiveListener;
    private String negativeText;
    private DialogInterface.OnClickListener negativeListener;


    public MessageDialog(Context context) {
        this(context, ResourceIds.titleId);
    }

    public MessageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public MessageDialog setTitleText(String title) {
        this.title = title;
        return this;
    }


    public MessageDialog setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public MessageDialog setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public MessageDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CoreLayouts.messageDialog);
        setCancelable(cancelable);
        // An empty or null message hides both the text and its container.
        if (TextUtils.isEmpty(message)) {
            ((TextView) findViewById(CoreIds.messageText)).setVisibility(View.GONE);
            findViewById(CoreIds.messageLayout).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(CoreIds.messageText)).setText(message);
            ((TextView) findViewById(CoreIds.messageText)).setVisibility(View.VISIBLE);
            findViewById(CoreIds.messageLayout).setVisibility(View.VISIBLE);
        }

        // A null text hides the button. A text with a null listener shows the button without any
        // click handler from this class, and clicks that do have a listener also dismiss the
        // dialog.
        if (positiveText != null) {
            ((Button) findViewById(CoreIds.positiveButton)).setText(positiveText);
            if (positiveListener != null)
                ((Button) findViewById(CoreIds.positiveButton)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        positiveListener.onClick(MessageDialog.this, DialogInterface.BUTTON_POSITIVE);
                        MessageDialog.this.dismiss();
                    }
                });
        } else {
            findViewById(CoreIds.positiveButton).setVisibility(View.GONE);
        }

        if (negativeText != null) {
            ((Button) findViewById(CoreIds.negativeButton)).setText(negativeText);
            if (negativeListener != null)
                ((Button) findViewById(CoreIds.negativeButton)).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        negativeListener.onClick(MessageDialog.this, DialogInterface.BUTTON_NEGATIVE);
                        MessageDialog.this.dismiss();
                    }
                });
        } else {
            findViewById(CoreIds.negativeButton).setVisibility(View.GONE);
        }

        // The divider shows only when both texts are non-empty; e.g. positive "OK" with negative
        // "" hides it, though the negative button itself stays visible because its text is not
        // null.
        if (TextUtils.isEmpty(negativeText) || TextUtils.isEmpty(positiveText)) {
            findViewById(CoreIds.buttonDivider).setVisibility(View.GONE);
        }

        // Only null hides the title; an empty string keeps the title layout visible with no text.
        if (title != null) {
            ((TextView) findViewById(CoreIds.titleText)).setText(title);
        } else {
            ((LinearLayout) findViewById(CoreIds.titleLayout)).setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        // Attributes are changed after super.show(), once the window exists and its content is
        // set. The width fills the screen, and the decor view's 24dp left and right padding keeps
        // the dialog off the edges.
        super.show();
        WindowManager.LayoutParams params = Objects.requireNonNull(this.getWindow()).getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(DensityUtil.dpToPx(24.0F), 0, DensityUtil.dpToPx(24.0F), 0);
        getWindow().setAttributes(params);
    }
}
