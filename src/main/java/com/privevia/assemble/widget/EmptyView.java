/*
 * Shows a placeholder made of an icon and a message. The constructor inflates a fixed layout into
 * this view, reads an icon resource and a message from the XML attributes, and fills the image and
 * text views found in that layout. setView hides the views passed to it and keeps them in a list.
 */
package com.privevia.assemble.widget;

import app.base.CoreDrawables;
import app.base.CoreIds;
import app.base.CoreLayouts;
import app.base.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EmptyView extends LinearLayout{

	/**
	 * Default icon, kept when the XML gives no icon attribute or when the view is built without
	 * attributes.
	 */
	private int iconResId = CoreDrawables.iconEmpty;
	private String message;

	private List<View> extraViews;

	private ImageView iconView;
	private TextView messageView;

	public EmptyView(Context context, @Nullable AttributeSet attrs){
		super(context, attrs);
		
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		inflate(context, CoreLayouts.emptyView, this);
		message = null;
		// Views built in code pass no attributes, so they keep the default icon and show no
		// message.
		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.attrsTabLayout);
			iconResId = typedArray.getResourceId(StyleableIds.alignEnd, iconResId);
			final String message2 = typedArray.getString(StyleableIds.alignStart);
			// An empty string from XML counts as absent, so message stays null and the text view
			// shows nothing.
			if(!TextUtils.isEmpty(message2)){
				message = message2;
			}
			typedArray.recycle();
		}

		iconView = (ImageView) findViewById(CoreIds.emptyImage);
		messageView = (TextView) findViewById(CoreIds.emptyText);

		iconView.setImageResource(iconResId);
		messageView.setText(message);
	}

	/**
	 * Replaces any stored list with the given views and sets each of them to GONE. Calling it with
	 * no arguments leaves an empty list and changes nothing on screen.
	 */
	public void setView(View...views){
		extraViews = new ArrayList<>();
		extraViews.addAll(Arrays.asList(views));
		for (View view :
				views) {
			view.setVisibility(GONE);
		}
	}
}
