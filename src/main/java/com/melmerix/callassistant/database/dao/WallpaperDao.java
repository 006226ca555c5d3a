/*
 * Declares the wallpaper table operations: replace-on-conflict insert and update, a lookup of one
 * row by type, and deletion of every row of a type.
 */
package com.melmerix.callassistant.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.melmerix.callassistant.database.entity.WallPaperEntity;

@Dao
public interface WallpaperDao {

    @Update(onConflict = OnConflictStrategy.REPLACE)
    int update(WallPaperEntity... entity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(WallPaperEntity... wallPaperEntites);

    /**
     * Returns null when no row has the type.
     */
    @Query("SELECT * FROM wallpaper WHERE type == :type LIMIT 1")
    WallPaperEntity findByType(String type);

    /**
     * Returns how many rows were removed, 0 when none matched.
     */
    @Query("DELETE FROM wallpaper WHERE type == :type")
    int deleteByType(String type);
}
