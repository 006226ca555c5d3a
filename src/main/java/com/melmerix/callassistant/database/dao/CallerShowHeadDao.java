/*
 * Declares read and write access to the callershowHead table through CallShowRecord objects, in
 * the same form as the callershow DAO but without the three-column lookup.
 */
package com.melmerix.callassistant.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.melmerix.callassistant.database.entity.CallShowRecord;

import java.util.List;

@Dao
public interface CallerShowHeadDao {

    @Query("SELECT * FROM callershowHead")
    List<CallShowRecord> getAll();

    @Update(onConflict = OnConflictStrategy.REPLACE)
    int update(CallShowRecord... records);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CallShowRecord... records);

    @Delete
    void delete(CallShowRecord... records);

    /**
     * Returns the first row with this phone, or null when none matches; a null phone never
     * matches.
     */
    @Query("SELECT * FROM callershowHead WHERE phone == :phone LIMIT 1")
    CallShowRecord findByPhone(String phone);
}
