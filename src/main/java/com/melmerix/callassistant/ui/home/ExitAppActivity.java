/*
 * Shows an exit confirmation as a full-width window docked to the bottom of the screen, with two
 * text buttons and a 600x90 banner ad under them. Callers go through start, which stores the
 * listener in a static field before launching, so a tap acts on whichever listener was passed most
 * recently. Both buttons close the window, and only tv_no also calls the listener's onExit, which
 * is how the caller learns that it should quit.
 */
package com.melmerix.callassistant.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ads.loader.AdLoaderFacade;

import com.fingerplaycn.ringtone.R;

public class ExitAppActivity extends Activity {

	/**
	 * Static, so it outlives each instance of this activity and is shared by every launch; it
	 * holds the last listener set, null included.
	 */
	private static OnExitListener exitListener;
	private TextView yesButton;
	private TextView noButton;
	private FrameLayout adLayout;
	
	public interface OnExitListener{
		void onExit();
	}
	
	private void bindClickListeners() {
		yesButton = findViewById(R.id.tv_yes);
		yesButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		noButton = findViewById(R.id.tv_no);
		noButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closes this window first, then tells the caller to exit; with no listener set,
				// the tap only closes the window.
				finish();
				if(exitListener!=null){
					exitListener.onExit();
				}
			}
		});
	}
	
	public static void setExitListener(OnExitListener exitListener){
		ExitAppActivity.exitListener=exitListener;
	}
	
	private void initAd() {
		adLayout=findViewById(R.id.fl_ad_layout);
		AdLoaderFacade adLoader=new AdLoaderFacade(this);
		adLoader.setGdtPosition("YOUR_GDT_EXIT_POSITION_ID");
		adLoader.setTtPosition("YOUR_TT_EXIT_POSITION_ID");
		adLoader.loadBanner(adLayout,600,90);
	}
	
	public static void start(Context context,OnExitListener exitListener){
		setExitListener(exitListener);
		context.startActivity(new Intent(context,ExitAppActivity.class));
	}
	
	/**
	 * 配置对话框窗口样式,宽度铺满并显示在底部
	 */
	void setupDialogWindow(){
		Window window = this.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams atb= window.getAttributes();
		atb.width = WindowManager.LayoutParams.MATCH_PARENT;  
		atb.height = WindowManager.LayoutParams.WRAP_CONTENT;
		atb.gravity = Gravity.BOTTOM;
		window.setAttributes(atb);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exit_app);
		setupDialogWindow();
		// Both calls below look up views in the layout inflated by setContentView, so they must
		// stay after it.
		bindClickListeners();
		initAd();
	}
}
