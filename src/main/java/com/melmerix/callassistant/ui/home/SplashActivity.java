/*
 * Launch screen that loads app config and ad control, shows a privacy dialog until the user
 * agrees, requests permissions, then shows a splash ad and leaves. Either privacy answer and
 * either permission outcome lead to loadSplashAd. When the ad finishes, goHome opens HomeActivity
 * if the activity is in front; otherwise it sets resumed so the next onResume completes the
 * hand-off. When launched through start, which flags a return to the foreground, the activity only
 * finishes instead of opening a second HomeActivity.
 */
package com.melmerix.callassistant.ui.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.ads.config.AdControlLoader;
import app.ads.loader.AdLoaderFacade;
import app.ads.loader.AdSplashListener;
import app.common.base.util.DensityUtil;
import app.util.log.Logger;

import com.privevia.advertisement.api.domain.AdControlDO;
import com.privevia.assemble.base.BaseActivity;
import app.permission.PermissionRequester.PermissionCallback;
import com.privevia.assemble.permission.PermissionHelper;
import com.privevia.biz_base.appconfig.AppConfigLoader;
import com.fingerplaycn.ringtone.R;
import com.melmerix.callassistant.util.AdUtils;

import app.lib.privacy.dialog.PrivacyDialog;
import app.lib.privacy.store.PrivacyManager;

public class SplashActivity extends BaseActivity {

    /**
     * True while the activity is resumed, and also set by goHome when the ad finishes in the
     * background, so the next onResume completes the hand-off.
     */
    private boolean resumed;
    private FrameLayout adLayout;

    private Handler handler = new Handler();
    private PrivacyDialog privacyDialog;
    private boolean fromForeground = false;

    private void goHome() {
        if (fromForeground) {
            finish();
        } else {
            if (resumed) {
                HomeActivity.start(this);
                finish();
            } else {
                // Paused case: setting the flag makes the next onResume call goHome again, which
                // then takes the branch above and opens HomeActivity.
                resumed = true;
            }
        }
    }

    private void initAdLayout() {
        adLayout = (FrameLayout) findViewById(R.id.ad_layout);
    }

    private void loadAdConfig() {
        AdControlLoader adControlLoader=new AdControlLoader();
        adControlLoader.fetchAdControl(new AdControlLoader.AdControlCallback() {
            @Override
            public void onFail() {
                Logger.log("onFail");
            }

            @Override
            public void onSuccess(AdControlDO adControlDO) {
                String cpBody=adControlDO.config_value;
            }
        });
    }

    private void initAppConfig() {
        AppConfigLoader appConfigLoader=new AppConfigLoader();
        appConfigLoader.loadAppConfig();
    }

    private void requestPermissions() {
        // Runtime permission requests exist from API 23; below that the ad loads at once.
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionHelper.requestPermissionsWithCallback(this, new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            // Granted or denied, the splash ad still loads, so refusing
                            // permissions never blocks startup.
                            loadSplashAd();
                        }

                        @Override
                        public void onDenied() {
                            loadSplashAd();
                        }
                    },
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_CALL_LOG,
                    Manifest.permission.ANSWER_PHONE_CALLS);
        } else {
            loadSplashAd();
        }
    }

    private void loadSplashAd() {
        if(!AdUtils.shouldShowAd()){
            // When AdUtils.shouldShowAd returns false, the ad container gets a 90 dp bottom
            // margin, converted to pixels for this screen's density.
            int bottomMargin = DensityUtil.dp2px(this, 90.0F);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) adLayout.getLayoutParams();
            lp.bottomMargin = bottomMargin;
            adLayout.setLayoutParams(lp);
        }
        AdLoaderFacade adLoader=new AdLoaderFacade(this);
        adLoader.setGdtPosition("YOUR_GDT_SPLASH_POSITION_ID");
        adLoader.setTtPosition("YOUR_TT_SPLASH_POSITION_ID");
        adLoader.loadSplash(adLayout, new AdSplashListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(String s) {
                Log.d("SplashActivityTest", "onFial: ");
            }

            @Override
            public void onFinish() {
                // Only onFinish leads to goHome; onSuccess and onFail do not move on by
                // themselves.
                goHome();
            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initAppConfig();
        loadAdConfig();
        initAdLayout();
        // Read before the privacy branch, because goHome uses it to choose between finishing and
        // opening HomeActivity.
        fromForeground = getIntent().getBooleanExtra("extra_becameforground", false);
        if (PrivacyManager.isAgreed()) {
            requestPermissions();
        } else {
            if (privacyDialog == null) {
                synchronized (SplashActivity.class) {
                    if (privacyDialog == null) {
                        privacyDialog = new PrivacyDialog(this, "下次再说",
                                "http://cms.example/index.php/Home/Index/page.html?id=181",
                                "http://cms.example/index.php/Home/Index/page.html?id=117", new PrivacyDialog.OnPrivacyListener() {
                            @Override
                            public void onAgree() {
                                privacyDialog.dismiss();
                                // Only onAgree calls setAgreed; onDisagree continues startup
                                // without storing anything.
                                PrivacyManager.setAgreed();
                                requestPermissions();
                            }

                            @Override
                            public void onDisagree() {
                                privacyDialog.dismiss();
                                requestPermissions();
                            }
                        });
                    }
                }
            }
            // Not cancelable, so back cannot dismiss the dialog, and one of its two buttons must
            // be used.
            privacyDialog.setCancelable(false);
            privacyDialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home key-down events are consumed, so back does not leave the splash while the
        // ad runs.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //apk从后台切换到前台时，goHome处于结束状态，应该finish，不用再开一个HomeActivity
    public static void start(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("extra_becameforground", true);
        context.startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On a first resume the flag is false, and onPause always clears it, so this fires only
        // when goHome set it while the activity was paused.
        if (resumed) {
            goHome();
        }
        resumed = true;
    }


}
