package com.melmerix.callassistant.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.room.Room;

import com.fingerplaycn.ringtone.R;
import com.melmerix.callassistant.database.AppDataBase;
import com.melmerix.callassistant.ui.home.SplashActivity;
import com.privevia.biz_feednews.receiver.LockScreenNewsReceiver;
import com.taltazo.permission.AppContext;
import com.taltazo.permission.app.ConfigHandler;
import com.taltazo.permission.utils.Permission;

import java.util.Arrays;

import app.ads.loader.AdLoaderFacade;
import app.analytics.AnalyticsInit;
import app.analytics.CrashReporter;
import app.bootstrap.AppInit;
import app.lifecycle.Foreground;
import app.util.AppUtil;

/**
 * The application: holds the app context, starts HTTP, ads, analytics and crash reporting, hands
 * the permission guide its configuration, builds the database once, and shows the splash again
 * when the app comes back from the background.
 */
public class RingApplication extends Application {
    private static AppDataBase database;
    /** Raised while the set-ring sheet is open, so coming back to the app shows no splash. */
    public static boolean skipSplash;
    /** The user agreement page, also shown by the permission guide. */
    private static final String AGREEMENT_URL = "http://cms.example/index.php/Home/Index/page.html?id=181";

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.setContext(this);
        AppInit.init(this, false, 30);
        AdLoaderFacade.init(this, getString(R.string.tt_app_id), getString(R.string.gdt_app_id));
        AnalyticsInit.init(this, AppUtil.getChannel(this), getString(R.string.umeng_app_key));
        CrashReporter.initCrashReport(this, getString(R.string.bugly_app_id));
        ConfigHandler.setup(getString(R.string.app_name), R.mipmap.ic_launcher,
                getString(R.string.perm_NOTE1_BUG_FIX_SUPER_TOAST_PART1), getString(R.string.perm_half_auto_alert_string),
                Arrays.asList(Permission.TOAST, Permission.CALL_RINGTONE, Permission.DIAL_NOTI), AGREEMENT_URL);
        // SCREEN_OFF reaches only receivers registered at run time; the news page itself checks
        // AppConfig.isScreenLockNewsEnabled().
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(new LockScreenNewsReceiver(), filter);
        Foreground.init(this).addListener(new Foreground.ForegroundListener() {
            private boolean wasInBackground;

            @Override
            public void onBecameForeground(Activity activity) {
                // The first start of the app is not a return from the background, and a splash
                // (the launcher's own) needs no second one.
                if (wasInBackground && !skipSplash && !(activity instanceof SplashActivity)) {
                    SplashActivity.start(activity);
                }
            }

            @Override
            public void onBecameBackground(Activity activity) {
                wasInBackground = true;
            }
        });
    }

    public static Context getAppContext() {
        return AppContext.getContext();
    }

    /** DAO calls run on the main thread (receivers, overlays, dialogs), so those are allowed. */
    public static synchronized AppDataBase getDatabase() {
        if (database == null) {
            database = Room.databaseBuilder(getAppContext(), AppDataBase.class, "ringtone.db")
                    .addMigrations(AppDataBase.migration1To2)
                    .allowMainThreadQueries()
                    .build();
        }
        return database;
    }
}
