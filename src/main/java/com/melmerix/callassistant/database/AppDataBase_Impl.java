/*
 * Concrete database class that builds the SQLite open helper, creates all three tables when the
 * file is new and checks their shape after a migration. It also registers those tables with the
 * invalidation tracker and lazily creates one DAO instance per table. Each DAO receives this
 * object and runs its SQL through it, so all DAOs share the same connection, transaction state and
 * change tracking. clearAllTables empties every table inside one transaction and then compacts the
 * file.
 */
package com.melmerix.callassistant.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.melmerix.callassistant.database.dao.CallerShowDao;
import com.melmerix.callassistant.database.dao.CallerShowDaoImpl;
import com.melmerix.callassistant.database.dao.CallerShowHeadDao;
import com.melmerix.callassistant.database.dao.CallerShowHeadDaoImpl;
import com.melmerix.callassistant.database.dao.WallpaperDao;
import com.melmerix.callassistant.database.dao.WallpaperDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
    // Volatile so the double-checked locking in the getters hands a fully built DAO to other
    // threads; it stays null until the first call.
    private volatile CallerShowDao _callerShowDao;

    private volatile WallpaperDao _wallpaperDao;

    private volatile CallerShowHeadDao _callerShowHeadDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The version given to the delegate must match the @Database version. The two strings
        // passed after the delegate are compared by the open helper with the identity hash stored
        // in room_master_table.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Runs only when the file is first created, so these statements build the version
                // 2 layout from scratch; an upgraded file gets its new table from the Migration
                // objects instead.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `callershow` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `phone` TEXT, `name` TEXT, `contactId` TEXT, `catId` TEXT, `title` TEXT, `videoPath` TEXT, `useVideoRing` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `wallpaper` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `sort` TEXT, `path` TEXT, `title` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `callershowHead` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contactId` TEXT, `phone` TEXT, `headPath` TEXT, `headWidget` INTEGER NOT NULL)");
                // Room's bookkeeping table holds a single row whose identity hash is checked each
                // time the database is opened later.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d4123045a3d419399071128164578b7c\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops only the three entity tables and leaves room_master_table, whose row the
                // INSERT OR REPLACE in createAllTables overwrites.
                _db.execSQL("DROP TABLE IF EXISTS `callershow`");
                _db.execSQL("DROP TABLE IF EXISTS `wallpaper`");
                _db.execSQL("DROP TABLE IF EXISTS `callershowHead`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Callbacks registered on the builder run in registration order; the list may be
                // null when none were added.
                if (AppDataBase_Impl.this.mCallbacks != null) {
                    final int _size = AppDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDataBase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database reference and the invalidation tracker are set before the user
                // callbacks run, so a callback that queries or observes tables sees a working
                // database.
                AppDataBase_Impl.this.mDatabase = _db;
                AppDataBase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDataBase_Impl.this.mCallbacks != null) {
                    final int _size = AppDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDataBase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Runs after migrations. For each table it builds the expected columns, foreign
                // keys and indices, reads the real schema with TableInfo.read and throws
                // IllegalStateException on any difference. A migration that leaves a wrong column
                // type or nullability therefore stops the open instead of leaving a mismatched
                // table.
                final HashMap<String, TableInfo.Column> _columnsCallershow = new HashMap<String, TableInfo.Column>(8);
                // Column arguments are name, SQLite type affinity, not-null flag and primary-key
                // position; 1 marks id as the only key column and 0 means the column is not part
                // of the key.
                _columnsCallershow.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsCallershow.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
                _columnsCallershow.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                _columnsCallershow.put("contactId", new TableInfo.Column("contactId", "TEXT", false, 0));
                _columnsCallershow.put("catId", new TableInfo.Column("catId", "TEXT", false, 0));
                _columnsCallershow.put("title", new TableInfo.Column("title", "TEXT", false, 0));
                _columnsCallershow.put("videoPath", new TableInfo.Column("videoPath", "TEXT", false, 0));
                // Only id and useVideoRing are flagged not-null, matching the NOT NULL columns in
                // createAllTables; a mismatch in either direction fails the comparison.
                _columnsCallershow.put("useVideoRing", new TableInfo.Column("useVideoRing", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCallershow = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCallershow = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCallershow = new TableInfo("callershow", _columnsCallershow, _foreignKeysCallershow, _indicesCallershow);
                final TableInfo _existingCallershow = TableInfo.read(_db, "callershow");
                // The message prints both the expected and the found table shapes so the differing
                // column can be spotted.
                if (! _infoCallershow.equals(_existingCallershow)) {
                    throw new IllegalStateException("Migration didn't properly handle callershow(com.melmerix.callassistant.database.entity.CallerShowEntity).\n"
                            + " Expected:\n" + _infoCallershow + "\n"
                            + " Found:\n" + _existingCallershow);
                }
                final HashMap<String, TableInfo.Column> _columnsWallpaper = new HashMap<String, TableInfo.Column>(5);
                _columnsWallpaper.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsWallpaper.put("type", new TableInfo.Column("type", "TEXT", false, 0));
                _columnsWallpaper.put("sort", new TableInfo.Column("sort", "TEXT", false, 0));
                _columnsWallpaper.put("path", new TableInfo.Column("path", "TEXT", false, 0));
                _columnsWallpaper.put("title", new TableInfo.Column("title", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysWallpaper = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesWallpaper = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoWallpaper = new TableInfo("wallpaper", _columnsWallpaper, _foreignKeysWallpaper, _indicesWallpaper);
                final TableInfo _existingWallpaper = TableInfo.read(_db, "wallpaper");
                if (! _infoWallpaper.equals(_existingWallpaper)) {
                    throw new IllegalStateException("Migration didn't properly handle wallpaper(com.melmerix.callassistant.database.entity.WallPaperEntity).\n"
                            + " Expected:\n" + _infoWallpaper + "\n"
                            + " Found:\n" + _existingWallpaper);
                }
                final HashMap<String, TableInfo.Column> _columnsCallershowHead = new HashMap<String, TableInfo.Column>(5);
                _columnsCallershowHead.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsCallershowHead.put("contactId", new TableInfo.Column("contactId", "TEXT", false, 0));
                _columnsCallershowHead.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
                _columnsCallershowHead.put("headPath", new TableInfo.Column("headPath", "TEXT", false, 0));
                // headWidget must be NOT NULL here, which both the migration statement and the
                // fresh-create statement satisfy.
                _columnsCallershowHead.put("headWidget", new TableInfo.Column("headWidget", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCallershowHead = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCallershowHead = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCallershowHead = new TableInfo("callershowHead", _columnsCallershowHead, _foreignKeysCallershowHead, _indicesCallershowHead);
                final TableInfo _existingCallershowHead = TableInfo.read(_db, "callershowHead");
                if (! _infoCallershowHead.equals(_existingCallershowHead)) {
                    throw new IllegalStateException("Migration didn't properly handle callershowHead(com.melmerix.callassistant.database.entity.CallerShowHeadEntity).\n"
                            + " Expected:\n" + _infoCallershowHead + "\n"
                            + " Found:\n" + _existingCallershowHead);
                }
            }
        }, "d4123045a3d419399071128164578b7c", "c84d12e99c882ed837ce11a1d93d5430");
        // Wraps the Room callback in a plain open-helper configuration; the factory from the
        // builder decides which SQLite implementation opens the file named in the configuration.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Lists every table the DAOs touch; a table missing here would never notify observers when
        // its rows change.
        return new InvalidationTracker(this, "callershow", "wallpaper", "callershowHead");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread unless the builder allowed main-thread queries,
        // because the deletes and VACUUM can be slow.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // All three deletes share one transaction, so either every table is emptied or, on
        // failure, none is.
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `callershow`");
            _db.execSQL("DELETE FROM `wallpaper`");
            _db.execSQL("DELETE FROM `callershowHead`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in finally even if a delete fails. The full checkpoint copies write-ahead log
            // pages into the main file. VACUUM, which SQLite refuses inside a transaction, is
            // skipped while an outer transaction is still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public CallerShowDao callerShowDao() {
        // The unsynchronized read serves the common case, and the second check inside the lock
        // stops two threads from each building a DAO; every later call returns the same instance.
        if (_callerShowDao != null) {
            return _callerShowDao;
        } else {
            synchronized(this) {
                if(_callerShowDao == null) {
                    _callerShowDao = new CallerShowDaoImpl(this);
                }
                return _callerShowDao;
            }
        }
    }

    @Override
    public CallerShowHeadDao callerShowHeadDao() {
        // Same lazy single-instance pattern as callerShowDao.
        if (_callerShowHeadDao != null) {
            return _callerShowHeadDao;
        } else {
            synchronized(this) {
                if(_callerShowHeadDao == null) {
                    _callerShowHeadDao = new CallerShowHeadDaoImpl(this);
                }
                return _callerShowHeadDao;
            }
        }
    }

    @Override
    public WallpaperDao wallpaperDao() {
        // Same lazy single-instance pattern as callerShowDao.
        if (_wallpaperDao != null) {
            return _wallpaperDao;
        } else {
            synchronized(this) {
                if(_wallpaperDao == null) {
                    _wallpaperDao = new WallpaperDaoImpl(this);
                }
                return _wallpaperDao;
            }
        }
    }
}
