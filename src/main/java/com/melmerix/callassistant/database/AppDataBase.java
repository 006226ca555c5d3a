/*
 * Declares the Room database over three entity types at schema version 2 and hands out one DAO per
 * table. The concrete subclass supplies the DAO instances and the table setup, while the static
 * migration upgrades a version 1 file in place.
 */
package com.melmerix.callassistant.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.melmerix.callassistant.database.entity.CallRingConfig;
import com.melmerix.callassistant.database.entity.CallShowRecord;
import com.melmerix.callassistant.database.entity.WallPaperEntity;
import com.melmerix.callassistant.database.dao.CallerShowDao;
import com.melmerix.callassistant.database.dao.CallerShowHeadDao;
import com.melmerix.callassistant.database.dao.WallpaperDao;

@Database(entities = {
        CallRingConfig.class
        , WallPaperEntity.class
        , CallShowRecord.class}, exportSchema = false, version = 2)
public abstract class AppDataBase extends RoomDatabase {

    public abstract CallerShowDao callerShowDao();

    public abstract CallerShowHeadDao callerShowHeadDao();

    public abstract WallpaperDao wallpaperDao();

    // Adds only the callershowHead table, so the other two tables must already exist in their
    // version 1 form or the later schema check fails; IF NOT EXISTS keeps a rerun on a file that
    // already has the table from failing.
    public static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            supportSQLiteDatabase.execSQL(
                    "CREATE TABLE IF NOT EXISTS `callershowHead` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contactId` TEXT, `phone` TEXT,`headPath` TEXT, `headWidget` INTEGER NOT NULL DEFAULT -1)"
            );
        }
    };
}
