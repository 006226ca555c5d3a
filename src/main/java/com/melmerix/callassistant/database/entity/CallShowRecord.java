package com.melmerix.callassistant.database.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * Head image and widget frame shown for a number (table callershowHead).
 */
@Entity(tableName = "callershowHead")
public class CallShowRecord {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String contactId;
    public String phone;
    public String headPath;
    /** Index into WidgetStyle.drawableIds; -1 means no frame. */
    public int headWidget = -1;
    /** Not stored. */
    @Ignore
    public String name;
}
