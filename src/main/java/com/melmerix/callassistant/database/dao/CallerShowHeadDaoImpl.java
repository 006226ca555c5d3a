/*
 * Reads and writes CallShowRecord rows in the callershowHead table through the RoomDatabase passed
 * to the constructor. Three statement adapters, built once in the constructor, turn a record's
 * fields into bound parameters for insert, delete by id and update by id. Each write method runs
 * all the records of one call inside a single transaction, so a failure part way through commits
 * none of them. findByPhone and getAll run plain queries on the same database and copy each cursor
 * row, column by column, into a new record, closing the cursor and releasing the pooled query on
 * every path.
 */
package com.melmerix.callassistant.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melmerix.callassistant.database.entity.CallShowRecord;

import java.util.ArrayList;
import java.util.List;

public final class CallerShowHeadDaoImpl implements CallerShowHeadDao {
  /**
   * Database that every adapter is bound to and every method runs against; the write methods begin
   * and end their transactions on it.
   */
  private final RoomDatabase __db;

  /**
   * Reused by every insert call; it holds the INSERT OR REPLACE statement built below.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCallShowRecord;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCallShowRecord;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCallShowRecord;

  public CallerShowHeadDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCallShowRecord = new EntityInsertionAdapter<CallShowRecord>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a record never saved (id 0) gets a key chosen by
        // the database, while id 7 is inserted as 7. OR REPLACE means a row that clashes on a
        // unique constraint, such as the same id, is removed and the new row written in its place.
        return "INSERT OR REPLACE INTO `callershowHead`(`id`,`contactId`,`phone`,`headPath`,`headWidget`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CallShowRecord value) {
        stmt.bindLong(1, value.id);
        // Nullable text fields go through bindNull, because bindString does not accept a null
        // value.
        if (value.contactId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.contactId);
        }
        if (value.phone == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.phone);
        }
        if (value.headPath == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.headPath);
        }
        // headWidget is bound as a number on every insert, so this column is never written as NULL
        // here.
        stmt.bindLong(5, value.headWidget);
      }
    };
    this.__deletionAdapterOfCallShowRecord = new EntityDeletionOrUpdateAdapter<CallShowRecord>(__db) {
      @Override
      public String createQuery() {
        // Only the id selects the row to delete; every other field of the record is ignored.
        return "DELETE FROM `callershowHead` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CallShowRecord value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfCallShowRecord = new EntityDeletionOrUpdateAdapter<CallShowRecord>(__db) {
      @Override
      public String createQuery() {
        // The id appears twice, as position 1 in SET and position 6 in WHERE, and both get
        // value.id, so an updated row keeps its key. OR REPLACE lets a unique-constraint clash
        // remove the clashing row instead of failing the update.
        return "UPDATE OR REPLACE `callershowHead` SET `id` = ?,`contactId` = ?,`phone` = ?,`headPath` = ?,`headWidget` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CallShowRecord value) {
        stmt.bindLong(1, value.id);
        if (value.contactId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.contactId);
        }
        if (value.phone == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.phone);
        }
        if (value.headPath == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.headPath);
        }
        stmt.bindLong(5, value.headWidget);
        stmt.bindLong(6, value.id);
      }
    };
  }

  @Override
  public void insert(CallShowRecord... t) {
    // The transaction opens before the adapter runs, so all records in t share it; endTransaction
    // in finally rolls back unless setTransactionSuccessful was reached.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCallShowRecord.insert(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(CallShowRecord... t) {
    __db.beginTransaction();
    try {
      // A record whose id matches no row is passed over without error, and the count
      // handleMultiple returns is not passed on to the caller.
      __deletionAdapterOfCallShowRecord.handleMultiple(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(CallShowRecord... t) {
    __db.beginTransaction();
    try {
      int _result = 0;
      // Rows changed, summed over all records: three records, one with an id not in the table,
      // give 2.
      _result += __updateAdapterOfCallShowRecord.handleMultiple(t);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CallShowRecord findByPhone(String phone) {
    // LIMIT 1 with no ORDER BY means that, when several rows share a phone, the query does not fix
    // which one comes back.
    final String _sql = "SELECT * FROM callershowHead WHERE phone == ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null phone binds NULL, and phone == NULL is never true in SQL, so such a call returns
    // null.
    if (phone == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, phone);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up before the cursor moves, so a missing column throws even when no row
      // matched.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contactId");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfHeadPath = _cursor.getColumnIndexOrThrow("headPath");
      final int _cursorIndexOfHeadWidget = _cursor.getColumnIndexOrThrow("headWidget");
      final CallShowRecord _result;
      // moveToFirst is false on an empty result, which is how a phone with no row becomes a null
      // return.
      if(_cursor.moveToFirst()) {
        _result = new CallShowRecord();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.contactId = _cursor.getString(_cursorIndexOfContactId);
        _result.phone = _cursor.getString(_cursorIndexOfPhone);
        _result.headPath = _cursor.getString(_cursorIndexOfHeadPath);
        _result.headWidget = _cursor.getInt(_cursorIndexOfHeadWidget);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on normal return and on exceptions alike; the released query goes back to a shared
      // pool and must not be used afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CallShowRecord> getAll() {
    final String _sql = "SELECT * FROM callershowHead";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contactId");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfHeadPath = _cursor.getColumnIndexOrThrow("headPath");
      final int _cursorIndexOfHeadWidget = _cursor.getColumnIndexOrThrow("headWidget");
      // Sized from the row count; an empty table yields an empty list, not null.
      final List<CallShowRecord> _result = new ArrayList<CallShowRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CallShowRecord _item;
        _item = new CallShowRecord();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.contactId = _cursor.getString(_cursorIndexOfContactId);
        _item.phone = _cursor.getString(_cursorIndexOfPhone);
        _item.headPath = _cursor.getString(_cursorIndexOfHeadPath);
        _item.headWidget = _cursor.getInt(_cursorIndexOfHeadWidget);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
