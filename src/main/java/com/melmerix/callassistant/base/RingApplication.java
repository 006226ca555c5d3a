package com.melmerix.callassistant.base;

import android.app.Application;
import android.content.Context;

import androidx.room.Room;

import com.melmerix.callassistant.database.AppDataBase;
import com.taltazo.permission.AppContext;

/**
 * The application: holds the app context and builds the database once.
 */
public class RingApplication extends Application {
    private static AppDataBase database;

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
