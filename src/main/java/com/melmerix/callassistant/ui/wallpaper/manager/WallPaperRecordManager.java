package com.melmerix.callassistant.ui.wallpaper.manager;

import com.melmerix.callassistant.base.RingApplication;
import com.melmerix.callassistant.database.dao.WallpaperDao;
import com.melmerix.callassistant.database.entity.WallPaperEntity;

/**
 * The wallpapers set: only the latest record of each set type (lock screen / desktop) is kept.
 */
public class WallPaperRecordManager {
    private final WallpaperDao wallpaperDao;
    private static WallPaperRecordManager instance;

    private WallPaperRecordManager() {
        wallpaperDao = RingApplication.getDatabase().wallpaperDao();
    }

    public static WallPaperRecordManager getInstance() {
        if (instance == null) {
            synchronized (WallPaperRecordManager.class) {
                if (instance == null)
                    instance = new WallPaperRecordManager();
            }
        }
        return instance;
    }

    /**
     * Replaces the record of the same type with this one.
     */
    public void saveRecord(WallPaperEntity record) {
        wallpaperDao.deleteByType(record.type);
        wallpaperDao.insert(record);
    }
}
