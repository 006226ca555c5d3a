/*
 * Shows a recommended news web page over the lock screen until the user leaves. onCreate marks the
 * window to show while locked and dismiss the keyguard, and holds a full Wi-Fi lock. It also puts
 * a NewsWebFragment in the container and registers a receiver. The receiver finishes the activity
 * for the home, recent-apps and assist system-dialog reasons and for a private finish action.
 * Sliding the SlideLockView finishes it too, and onDestroy unregisters the receiver and releases
 * the lock.
 */
package com.privevia.biz_feednews.ui;

import lib.module.feed.FeedIds;
import lib.module.feed.FeedLayouts;
import app.util.FragmentUtil;
import app.util.log.Logger;
import app.util.NetworkUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.privevia.assemble.base.BaseActivity;
import com.privevia.biz_base.appconfig.AppConfig;
import com.privevia.biz_feednews.news.NewsWebFragment;
import com.privevia.biz_feednews.view.SlideLockView;

public class LockScreenNewsActivity extends BaseActivity {

  private NewsWebFragment newsFragment;
  private SlideLockView slideLockView;
  private WifiManager.WifiLock mWifiLock;

  private BroadcastReceiver receiver =
      new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
          String action = intent.getAction();
          Logger.log("onReceive: action: " + action);
          // The system sends this action with a reason extra; the lock reason is only logged and
          // leaves the activity open, and an unknown or null reason is only logged as well.
          if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            // 获取原因
            String reason = intent.getStringExtra("reason");
            if ("homekey".equals(reason)) {
              Logger.log("reason: homekey");
              finish();
            } else if ("recentapps".equals(reason)) {
              Logger.log("reason: recentapps");
              finish();
            } else if ("lock".equals(reason)) {
              Logger.log("reason: lock");
            } else if ("assist".equals(reason)) {
              Logger.log("reason: assist");
              finish();
            } else {
              Logger.log("reason: " + reason);
            }
          } else if ("com.privevia.biz_feednews.ui.LockScreenNewsActivity.FINISH".equals(action)) {
            Logger.log("ACTION_FINISH");
            finish();
          }
        }
      };
  private IntentFilter intentFilter;

  private void registerCloseReceiver() {
    // 注册广播接收
    intentFilter = new IntentFilter();
    intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    intentFilter.addAction("com.privevia.biz_feednews.ui.LockScreenNewsActivity.FINISH");
    registerReceiver(receiver, intentFilter);
  }

  private void setupContent() {
    slideLockView = findViewById(FeedIds.slideLock);
    slideLockView.setmLockListener(
        new SlideLockView.LockListener() {
          @Override
          public void onUnlock() {
            finish();
          }
        });
    newsFragment = new NewsWebFragment();
    newsFragment.setInterceptLinks(false);
    newsFragment.setNewsType(NewsWebFragment.NewsType.TUIJIAN);
    FragmentUtil.replace(getSupportFragmentManager(), newsFragment, "", FeedIds.newsContainer);
  }

  @Override
  public void onBackPressed() {
    // Back only steps through the web page history; super is never called, so the back key never
    // closes this activity. Unlock, home, recent apps, assist or the finish broadcast are the ways
    // out.
    if (newsFragment.canGoBack()) {
      newsFragment.goBack();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setFullScreen();
    this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏actionbar
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED); // 锁屏显示
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD); // 解锁
    setContentView(FeedLayouts.lockScreenNews);
    // finish() only marks the activity to close, and the rest of onCreate still runs. The Wi-Fi
    // lock, fragment and receiver are therefore still set up, and onDestroy undoes them.
    if (!NetworkUtil.isConnected(this)) {
      finish();
    }
    WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    mWifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL,"mylock");
    mWifiLock.acquire();
    setupContent();
    // onDestroy unregisters the receiver without a check, so this registration and that call must
    // stay paired one to one.
    registerCloseReceiver();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unregisterReceiver(receiver);
    if (mWifiLock != null && mWifiLock.isHeld()) {
      mWifiLock.release();
    }
  }

  public static void start(Context context) {
    // When the config switch is off, nothing is launched and the call only logs.
    if(AppConfig.isScreenLockNewsEnabled()) {
      Intent intent = new Intent(context, LockScreenNewsActivity.class);
      // NEW_TASK lets the activity start from a context that is not an activity, such as a
      // receiver or service.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    }else{
      Logger.log("锁屏展示开关已关闭");
    }
  }
}
