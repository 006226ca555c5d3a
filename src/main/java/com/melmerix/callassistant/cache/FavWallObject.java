package com.melmerix.callassistant.cache;

import com.melmerix.callassistant.api.domain.WallPagerDO;

/**
 * The favourite wallpapers, matched by their video (live wallpapers) or picture.
 */
public class FavWallObject extends FavoriteStore<WallPagerDO> {
    private static FavWallObject instance;

    private FavWallObject() {
        super("fav_wall", WallPagerDO.class, new Key<WallPagerDO>() {
            @Override
            public String of(WallPagerDO item) {
                return item.isDynamicWallPaper() ? item.view_video : item.img;
            }
        });
    }

    public static synchronized FavWallObject getFavCallObject() {
        if (instance == null) {
            instance = new FavWallObject();
        }
        return instance;
    }

    public static void addItem(WallPagerDO item) {
        getFavCallObject().add(item);
    }

    public static void removeItem(WallPagerDO item) {
        getFavCallObject().remove(item);
    }
}
