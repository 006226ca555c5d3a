/*
 * Full-screen guide that reads a touch point and a height from its launching intent, draws a
 * rounded-rectangle spotlight on that spot and places the guide view above it. onCreate wires the
 * close button, hands this activity to NoOpVivoListener, schedules a 20-second auto-close under
 * TOKEN and then lays out the spotlight. finish cancels that tokened task, and onDestroy hands the
 * listener null. Back presses are ignored, so the close button or the timer ends it.
 */
package com.taltazo.permission.vivo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.util.log.Logger;
import com.taltazo.base.util.MainThreadPoster;
import com.taltazo.permission.LayoutIds;
import com.taltazo.permission.PermissionResIds;
import com.taltazo.permission.ResourceIds;
import com.taltazo.permission.ShowCaseGuide.FocusConfig;
import com.taltazo.permission.ShowCaseGuide.FocusShape;
import com.taltazo.permission.ShowCaseGuide.ShowCaseImageView;
import com.taltazo.permission.utils.DimenResolver;
import com.taltazo.permission.utils.TPBaseActivity;
import com.taltazo.permission.vivo.listener.NoOpVivoListener;

public class VivoGuildActivity extends TPBaseActivity implements View.OnClickListener, GuildHost {

	private int touchX;
	private int touchY;
	private View guildView;
	private ShowCaseImageView showCaseView;
	private int highlightHeight;

	final static String TOKEN = "guild_view_task";

	/**
	 * 设置聚光灯的位置和背景
	 */

	private void setupShowCase() {
		// The spotlight is vertically centred on touchY and its corner radius equals the height:
		// height 40 and y 300 give top 280.
		FocusConfig mCalculatorBeen = new FocusConfig();
		mCalculatorBeen.setShape(FocusShape.ROUNDED_RECTANGLE);
		mCalculatorBeen.setRadius(highlightHeight);
		mCalculatorBeen.setPadding(DimenResolver.resolve(this, DimenResolver.defaultPadding()));
		mCalculatorBeen.setLeft(touchX);
		mCalculatorBeen.setTop(touchY - highlightHeight / 2);

		showCaseView.setmAnimationEnabled(false);
		showCaseView.setmCalculatorBeen(mCalculatorBeen);

		// The guide view sits one and a half heights plus 10 px above touchY: height 40 and y 300
		// put it at 230.
		guildView.setY(touchY - highlightHeight - highlightHeight / 2 - 10);

	}

	@Override
	public void finish() {
		super.finish();
		// Cancelling by TOKEN keeps the pending auto-close from calling finish a second time.
		MainThreadPoster.cancel(TOKEN);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceIds.closeButton) {//关闭事件
			finish();
			overridePendingTransition(PermissionResIds.firstResId, PermissionResIds.secondResId);

		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.vivoGuild);

		Intent intent = getIntent();
		// Missing extras default to 0, which puts the spotlight at the top-left with zero height.
		highlightHeight = intent.getIntExtra("height", 0);
		touchX = intent.getIntExtra("x", 0);
		touchY = intent.getIntExtra("y", 0);



		findViewById(ResourceIds.closeButton);
		guildView = findViewById(ResourceIds.guildView);
		showCaseView = (ShowCaseImageView) findViewById(ResourceIds.showCaseView);
		findViewById(ResourceIds.closeButton).setOnClickListener(this);


		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// onDestroy later hands the same listener null.
		NoOpVivoListener.getInstance().onEvent(this);
		// 20秒后自动关闭引导
		MainThreadPoster.postDelayedWithToken(TOKEN, new Runnable() {

			@Override
			public void run() {
				Logger.info("VivoPermissionDebug", "showGuildView finish");
				finish();
				overridePendingTransition(PermissionResIds.firstResId, PermissionResIds.secondResId);

			}
		}, 20000L);


		overridePendingTransition(PermissionResIds.firstResId, PermissionResIds.secondResId);
		Logger.info("VivoPermissionDebug", "ViviGuild show");
		// setupShowCase runs last because it needs the extras read and the views looked up above.
		setupShowCase();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		NoOpVivoListener.getInstance().onEvent( null);
	}


	@Override
	public void onBackPressed() {
		// 引导显示时忽略返回键
	}

}
