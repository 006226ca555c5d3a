/*
 * Declares the reads and writes on the callershow table, whose rows map to CallRingConfig; each
 * write takes varargs so several rows go through one call.
 */
package com.melmerix.callassistant.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.melmerix.callassistant.database.entity.CallRingConfig;

import java.util.List;

@Dao
public interface CallerShowDao {

    @Query("SELECT * FROM callershow")
    List<CallRingConfig> getAll();

    @Query("SELECT * FROM callershow WHERE phone == :phone LIMIT 1")
    CallRingConfig findByPhone(String phone);

    /**
     * Parameters are bound by name, not position, so the contactId-first signature still matches;
     * SQL == never matches NULL, so a null argument finds nothing.
     */
    @Query("SELECT * FROM callershow WHERE phone == :phone AND name == :name AND contactId == :contactId LIMIT 1")
    CallRingConfig findByPhoneNameAndContactId(String contactId, String name, String phone);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    int update(CallRingConfig... configs);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CallRingConfig... configs);

    @Delete
    void delete(CallRingConfig... configs);
}
