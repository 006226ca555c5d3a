/*
 * Shows a loading dialog whose image runs a frame animation only while the dialog is visible:
 * show() starts the AnimationDrawable background and dismiss() stops it.
 */
package com.privevia.assemble.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.base.CoreIds;
import app.base.CoreLayouts;
import app.base.ResourceIds;

/**
 * 加载弹窗
 */
public class LoadingDialog extends Dialog{

	private ImageView loadingImage;

	public LoadingDialog(@NonNull Context context) {
		super(context, ResourceIds.titleId);
		initView(context);
	}

	private void initView(Context context) {
		setContentView(CoreLayouts.loadingDialog);
		TextView noticeText = findViewById(CoreIds.messageText);
		// Both overrides cast this image's background, so the layout must give loadingImage an
		// AnimationDrawable background.
		loadingImage = findViewById(CoreIds.loadingImage);
	}

	@Override
	public void dismiss() {
		((AnimationDrawable)loadingImage.getBackground()).stop();
		super.dismiss();
	}

	@Override
	public void show() {
		((AnimationDrawable)loadingImage.getBackground()).start();
		super.show();
	}
	
	
}
