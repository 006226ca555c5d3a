/*
 * Implements WallpaperDao on the RoomDatabase given to the constructor, keeping one insertion
 * adapter, one update adapter and one shared delete-by-type statement for the object's lifetime.
 * Each write binds WallPaperEntity fields or a type string into its statement and runs inside a
 * transaction that commits only if the statement finishes without throwing. findByType runs a
 * one-row query outside any transaction and maps the first row to a new entity, or returns null.
 */
package com.melmerix.callassistant.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melmerix.callassistant.database.entity.WallPaperEntity;

public final class WallpaperDaoImpl implements WallpaperDao {
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement and is reused for each insert call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfWallPaperEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfWallPaperEntity;

  /**
   * Compiled once and handed out by acquire, so each deleteByType call must release it when done.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByType;

  public WallpaperDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWallPaperEntity = new EntityInsertionAdapter<WallPaperEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif sends id 0 as NULL so the database picks the key, while id 12 is written as 12.
        // OR REPLACE removes any row clashing on a unique constraint before writing.
        return "INSERT OR REPLACE INTO `wallpaper`(`id`,`type`,`sort`,`path`,`title`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WallPaperEntity value) {
        stmt.bindLong(1, value.id);
        // A null string has to be bound with bindNull, since bindString does not take null.
        if (value.type == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.type);
        }
        if (value.sort == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.sort);
        }
        if (value.path == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.path);
        }
        if (value.title == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.title);
        }
      }
    };
    // The deletion adapter is built but never kept.
    new EntityDeletionOrUpdateAdapter<WallPaperEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `wallpaper` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WallPaperEntity value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfWallPaperEntity = new EntityDeletionOrUpdateAdapter<WallPaperEntity>(__db) {
      @Override
      public String createQuery() {
        // Position 6 is the WHERE id and position 1 the new id; both come from value.id, so an
        // update never changes a row's key.
        return "UPDATE OR REPLACE `wallpaper` SET `id` = ?,`type` = ?,`sort` = ?,`path` = ?,`title` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WallPaperEntity value) {
        stmt.bindLong(1, value.id);
        if (value.type == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.type);
        }
        if (value.sort == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.sort);
        }
        if (value.path == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.path);
        }
        if (value.title == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.title);
        }
        // Same id as position 1, so the row is found and rewritten under the key it already has.
        stmt.bindLong(6, value.id);
      }
    };
    this.__preparedStmtOfDeleteByType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM wallpaper WHERE type == ?";
        return _query;
      }
    };
  }

  @Override
  public int update(WallPaperEntity... entity) {
    __db.beginTransaction();
    try {
      int _result = 0;
      // Sums rows changed over all entities, so two entities of which only one has a stored id
      // give 1.
      _result += __updateAdapterOfWallPaperEntity.handleMultiple(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByType(String type) {
    // Acquired before the transaction opens and released in finally only after it ends, so the
    // statement stays bound until the work is done.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByType.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Binding NULL makes type == NULL false for every row, so a null type deletes nothing and
      // returns 0.
      if (type == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, type);
      }
      // executeUpdateDelete returns the number of rows the DELETE removed.
      final int _result =  _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByType.release(_stmt);
    }
  }

  @Override
  public void insert(WallPaperEntity... wallPaperEntites) {
    __db.beginTransaction();
    try {
      // All entities go in one transaction; if one insert throws, none of this call's rows are
      // kept.
      __insertionAdapterOfWallPaperEntity.insert(wallPaperEntites);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public WallPaperEntity findByType(String type) {
    // LIMIT 1 without ORDER BY returns one matching row, and the query does not fix which one when
    // several share a type.
    final String _sql = "SELECT * FROM wallpaper WHERE type == ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Throws if a column is absent, even when the result is empty, because the lookups come
      // before moveToFirst.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final WallPaperEntity _result;
      // An empty result makes moveToFirst false and the method return null.
      if(_cursor.moveToFirst()) {
        _result = new WallPaperEntity();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.type = _cursor.getString(_cursorIndexOfType);
        _result.sort = _cursor.getString(_cursorIndexOfSort);
        _result.path = _cursor.getString(_cursorIndexOfPath);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every path; the query returns to a shared pool and must not be touched after
      // release.
      _cursor.close();
      _statement.release();
    }
  }
}
