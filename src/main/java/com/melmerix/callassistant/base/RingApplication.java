package com.melmerix.callassistant.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.room.Room;

import com.melmerix.callassistant.database.AppDataBase;
import com.privevia.biz_feednews.receiver.LockScreenNewsReceiver;
import com.taltazo.permission.AppContext;

/**
 * The application: holds the app context and builds the database once.
 */
public class RingApplication extends Application {
    private static AppDataBase database;
    /** Raised while the set-ring sheet is open, so coming back to the app shows no splash. */
    public static boolean skipSplash;

    @Override
    public void onCreate() {
        super.onCreate();
        // SCREEN_OFF reaches only receivers registered at run time; the news page itself checks
        // AppConfig.isScreenLockNewsEnabled().
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(new LockScreenNewsReceiver(), filter);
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
