/*
 * Builds a dialog with an optional icon, title and single button from values collected by
 * IconDialogBuilder. create() inflates the layout, hides each part whose value is missing, wires
 * the button and sizes the window to a fraction of the screen width. The setters only store
 * values, so they must all be called before create().
 */
package com.privevia.assemble.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.CoreIds;
import app.base.CoreLayouts;
import app.base.ResourceIds;

public class IconDialog extends Dialog {

	public IconDialog(Context context,int theme) {
		super(context, theme);
	}

	public static class IconDialogBuilder {
		/**
		 * -1 means no icon, and create() then hides the image view instead of loading a resource.
		 */
		private int icon = -1;
		private String title;
		private Context context;
		private String buttonText;
		private OnClickListener buttonListener;
		private boolean cancelable;

		public IconDialogBuilder(Context context) {
			this.context = context;
		}

		public IconDialogBuilder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}
		
		public IconDialogBuilder setIcon(int resId) {
			this.icon = resId;
			return this;
		}

		public IconDialogBuilder setTitle(String title) {
			this.title = title;
			return this;
		}

		public IconDialogBuilder setButton(String text, OnClickListener l) {
			this.buttonText = text;
			this.buttonListener = l;
			return this;
		}

		public IconDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			final IconDialog dialog = new IconDialog(context, ResourceIds.titleId);
			dialog.setCancelable(cancelable);
			View layout = inflater.inflate(CoreLayouts.iconDialog, null);
			dialog.addContentView(layout, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			TextView titleTextView = (TextView) layout
					.findViewById(CoreIds.titleText);
			Button button = (Button) layout.findViewById(CoreIds.iconDialogButton);
			ImageView image = (ImageView) layout.findViewById(CoreIds.iconImage);
			
			button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// With no listener the click does nothing, not even dismiss; -1 is the value
					// of DialogInterface.BUTTON_POSITIVE.
					if(buttonListener!=null) {
						buttonListener.onClick(dialog, -1);
						dialog.dismiss();
					}
				}
			});
			
			// An empty or null text hides the button entirely.
			if (!TextUtils.isEmpty(buttonText)) {
				button.setText(buttonText);
			} else {
				button.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(title)) {
				titleTextView.setText(title);
			} else {
				titleTextView.setVisibility(View.GONE);
			}
			
			if(icon==-1) {
				image.setVisibility(View.GONE);
			}else {
				image.setImageResource(icon);
			}
			
			dialog.setContentView(layout);
			
			// The cast requires the builder's context to be an Activity; any other context throws
			// ClassCastException here.
			Display display = ((Activity) context).getWindowManager().getDefaultDisplay();  

		     WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值  

		     p.width = (int) (display.getWidth() * 0.7); // 宽度设置为屏幕的0.7  

		     // Writing the attributes back applies the new width; a display 1080 pixels wide gives
		     // 756 pixels.
		     dialog.getWindow().setAttributes(p);  
			
			return dialog;
		}
	}
}
