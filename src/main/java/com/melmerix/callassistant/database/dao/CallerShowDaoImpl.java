/*
 * Implements the callershow access methods by binding arguments into SQL and copying cursor rows
 * onto CallRingConfig fields by column name. Three adapters, built once in the constructor, hold
 * the insert, delete and update statements and bind each object's fields into them. The write
 * methods wrap each adapter call in a transaction on the shared database. The read methods acquire
 * a pooled query, run it, copy the columns out, and close the cursor and release the query in
 * finally.
 */
package com.melmerix.callassistant.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melmerix.callassistant.database.entity.CallRingConfig;

import java.util.ArrayList;
import java.util.List;

public final class CallerShowDaoImpl implements CallerShowDao {
    /**
     * The shared database object; all statements and transactions go through it, so these calls
     * join any transaction already open on the same thread.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfCallerShowEntity;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCallerShowEntity;

    private final EntityDeletionOrUpdateAdapter __updateAdapterOfCallerShowEntity;

    /**
     * Builds the three adapters once per DAO; the database keeps a single DAO instance, so these
     * statements are reused for its lifetime.
     */
    public CallerShowDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCallerShowEntity = new EntityInsertionAdapter<CallRingConfig>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next
                // autoincrement id; any other id is kept, and OR REPLACE then overwrites an
                // existing row with that id. Example: id 0 inserts a new row, and id 5 replaces
                // row 5.
                return "INSERT OR REPLACE INTO `callershow`(`id`,`phone`,`name`,`contactId`,`catId`,`title`,`videoPath`,`useVideoRing`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CallRingConfig value) {
                // Bind positions follow the column list in the query; each nullable string is
                // bound with bindNull because bindString rejects null.
                stmt.bindLong(1, value.id);
                if (value.phone == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.phone);
                }
                if (value.name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.name);
                }
                if (value.contactId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.contactId);
                }
                if (value.catId == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.catId);
                }
                if (value.title == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.title);
                }
                if (value.videoPath == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.videoPath);
                }
                // useVideoRing is an int and is always bound, matching its NOT NULL column.
                stmt.bindLong(8, value.useVideoRing);
            }
        };
        this.__deletionAdapterOfCallerShowEntity = new EntityDeletionOrUpdateAdapter<CallRingConfig>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched by id only, so the other fields of the passed object are
                // ignored; an id that matches no row deletes nothing.
                return "DELETE FROM `callershow` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CallRingConfig value) {
                stmt.bindLong(1, value.id);
            }
        };
        this.__updateAdapterOfCallerShowEntity = new EntityDeletionOrUpdateAdapter<CallRingConfig>(__db) {
            @Override
            public String createQuery() {
                // Parameter 1 rewrites id and parameter 9 selects the row, both from the same
                // field, so the key is unchanged; OR REPLACE settles any constraint conflict by
                // removing the clashing row.
                return "UPDATE OR REPLACE `callershow` SET `id` = ?,`phone` = ?,`name` = ?,`contactId` = ?,`catId` = ?,`title` = ?,`videoPath` = ?,`useVideoRing` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CallRingConfig value) {
                stmt.bindLong(1, value.id);
                if (value.phone == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.phone);
                }
                if (value.name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.name);
                }
                if (value.contactId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.contactId);
                }
                if (value.catId == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.catId);
                }
                if (value.title == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.title);
                }
                if (value.videoPath == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.videoPath);
                }
                stmt.bindLong(8, value.useVideoRing);
                // The WHERE id is bound last; an id with no matching row updates nothing and adds
                // 0 to the returned count.
                stmt.bindLong(9, value.id);
            }
        };
    }

    @Override
    public CallRingConfig findByPhone(String phone) {
        // LIMIT 1 with moveToFirst returns the first matching row or null; the query has no ORDER
        // BY, so it does not fix which row comes first when several rows share a phone.
        final String _sql = "SELECT * FROM callershow WHERE phone == ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null phone is bound as NULL, and phone == NULL is never true in SQLite, so in that
        // case the result is null.
        if (phone == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, phone);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Indices are looked up by name, so the mapping survives column reordering;
            // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contactId");
            final int _cursorIndexOfCatId = _cursor.getColumnIndexOrThrow("catId");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfVideoPath = _cursor.getColumnIndexOrThrow("videoPath");
            final int _cursorIndexOfUseVideoRing = _cursor.getColumnIndexOrThrow("useVideoRing");
            final CallRingConfig _result;
            if(_cursor.moveToFirst()) {
                _result = new CallRingConfig();
                _result.id = _cursor.getInt(_cursorIndexOfId);
                _result.phone = _cursor.getString(_cursorIndexOfPhone);
                _result.name = _cursor.getString(_cursorIndexOfName);
                _result.contactId = _cursor.getString(_cursorIndexOfContactId);
                _result.catId = _cursor.getString(_cursorIndexOfCatId);
                _result.title = _cursor.getString(_cursorIndexOfTitle);
                _result.videoPath = _cursor.getString(_cursorIndexOfVideoPath);
                _result.useVideoRing = _cursor.getInt(_cursorIndexOfUseVideoRing);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<CallRingConfig> getAll() {
        final String _sql = "SELECT * FROM callershow";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contactId");
            final int _cursorIndexOfCatId = _cursor.getColumnIndexOrThrow("catId");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfVideoPath = _cursor.getColumnIndexOrThrow("videoPath");
            final int _cursorIndexOfUseVideoRing = _cursor.getColumnIndexOrThrow("useVideoRing");
            // getCount sizes the list up front; an empty table gives an empty list, never null.
            final List<CallRingConfig> _result = new ArrayList<CallRingConfig>(_cursor.getCount());
            // moveToNext from the start position, before the first row, visits every row once.
            while(_cursor.moveToNext()) {
                final CallRingConfig _item;
                _item = new CallRingConfig();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _item.phone = _cursor.getString(_cursorIndexOfPhone);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.contactId = _cursor.getString(_cursorIndexOfContactId);
                _item.catId = _cursor.getString(_cursorIndexOfCatId);
                _item.title = _cursor.getString(_cursorIndexOfTitle);
                _item.videoPath = _cursor.getString(_cursorIndexOfVideoPath);
                _item.useVideoRing = _cursor.getInt(_cursorIndexOfUseVideoRing);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public CallRingConfig findByPhoneNameAndContactId(String contactId, String name, String phone) {
        final String _sql = "SELECT * FROM callershow WHERE phone == ? AND name == ? AND contactId == ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        // Placeholders are bound in query order (phone, name, contactId), not in the parameter
        // order of the method.
        int _argIndex = 1;
        if (phone == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, phone);
        }
        _argIndex = 2;
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        _argIndex = 3;
        if (contactId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, contactId);
        }
        // All three columns must equal the arguments; a null in any argument or stored column
        // keeps that row from matching.
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contactId");
            final int _cursorIndexOfCatId = _cursor.getColumnIndexOrThrow("catId");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfVideoPath = _cursor.getColumnIndexOrThrow("videoPath");
            final int _cursorIndexOfUseVideoRing = _cursor.getColumnIndexOrThrow("useVideoRing");
            final CallRingConfig _result;
            if(_cursor.moveToFirst()) {
                _result = new CallRingConfig();
                _result.id = _cursor.getInt(_cursorIndexOfId);
                _result.phone = _cursor.getString(_cursorIndexOfPhone);
                _result.name = _cursor.getString(_cursorIndexOfName);
                _result.contactId = _cursor.getString(_cursorIndexOfContactId);
                _result.catId = _cursor.getString(_cursorIndexOfCatId);
                _result.title = _cursor.getString(_cursorIndexOfTitle);
                _result.videoPath = _cursor.getString(_cursorIndexOfVideoPath);
                _result.useVideoRing = _cursor.getInt(_cursorIndexOfUseVideoRing);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int update(CallRingConfig... configs) {
        // handleMultiple sums the rows each statement changed; for example, three configs of which
        // two ids exist return 2.
        int _total = 0;
        // The transaction makes a multi-row update all-or-nothing: if one row throws,
        // endTransaction runs without setTransactionSuccessful and rolls back the earlier rows.
        __db.beginTransaction();
        try {
            _total += __updateAdapterOfCallerShowEntity.handleMultiple(configs);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(CallRingConfig... configs) {
        // Same transaction pattern as update, so a failing row leaves none of the batch inserted.
        __db.beginTransaction();
        try {
            __insertionAdapterOfCallerShowEntity.insert(configs);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(CallRingConfig... configs) {
        // Deletes are batched in one transaction, and the count of deleted rows is discarded.
        __db.beginTransaction();
        try {
            __deletionAdapterOfCallerShowEntity.handleMultiple(configs);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
