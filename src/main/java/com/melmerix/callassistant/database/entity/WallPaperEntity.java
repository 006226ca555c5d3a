package com.melmerix.callassistant.database.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The wallpaper last set for one target (table wallpaper): type is the target
 * ("type_screen_paper" / "type_desk_paper"), sort the media type ("1" image, "2" video),
 * path the local file, title the wallpaper's tag.
 */
@Entity(tableName = "wallpaper")
public class WallPaperEntity {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String type;
    public String sort;
    public String path;
    public String title;
}
