package com.melmerix.callassistant.database.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One caller-show setting (table callershow): the video shown for a number, or the default one.
 */
@Entity(tableName = "callershow")
public class CallRingConfig {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String phone;
    public String name;
    public String contactId;
    /** "0" is the camera ("transparent") mode. */
    public String catId;
    public String title;
    public String videoPath;
    /** 1 when the video's own sound replaces the ringtone. */
    public int useVideoRing;

    public void setRingEnabled(boolean enabled) {
        useVideoRing = enabled ? 1 : 0;
    }

    public boolean hasRing() {
        return useVideoRing == 1;
    }
}
