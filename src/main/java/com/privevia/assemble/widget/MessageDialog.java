/*
 * Shows a dialog with one optional line of text, sized to its content. The message can be set
 * before or after the dialog is created: setMessage stores it, and once onCreate has built the
 * views it also updates the text view. setupViews applies the stored value when the layout is
 * first set.
 */
package com.privevia.assemble.widget;

import app.base.CoreIds;
import app.base.CoreLayouts;
import app.base.ResourceIds;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Objects;

public class MessageDialog extends Dialog{

	private String message;
	private TextView messageView;
	
	public MessageDialog(Context context) {
		super(context, ResourceIds.messageDialogStyle);
	}

	private void setupViews() {
		// The back key cancels the dialog, but a tap outside it does not.
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		setContentView(CoreLayouts.messageDialog);

		messageView = (TextView) findViewById(CoreIds.messageText);

		// A null or empty message hides the text view instead of leaving a blank line.
		if (TextUtils.isEmpty(message)) {
			messageView.setVisibility(View.GONE);
		}else{
			messageView.setVisibility(View.VISIBLE);
			messageView.setText(message);
		}

		// Wrap-content width and height make the dialog window only as large as its content.
		WindowManager.LayoutParams params = Objects.requireNonNull(getWindow()).getAttributes();
		params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(params);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	public void setMessage(String message) {
		this.message = message;

		// Before onCreate the view is still null, so the value is only stored here and setupViews
		// shows it later.
		if (messageView != null) {
			if (TextUtils.isEmpty(message)) {
				messageView.setVisibility(View.GONE);
			}else{
				messageView.setVisibility(View.VISIBLE);
				messageView.setText(message);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupViews();
	}

	@Override
	public void show() {
		super.show();
	}
}
