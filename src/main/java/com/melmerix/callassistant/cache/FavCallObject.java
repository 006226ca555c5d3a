package com.melmerix.callassistant.cache;

import com.melmerix.callassistant.api.domain.VideoRingDo;

/**
 * The favourite video rings, matched by id (by url when an item has no id).
 */
public class FavCallObject extends FavoriteStore<VideoRingDo> {
    private static FavCallObject instance;

    private FavCallObject() {
        super("fav_call", VideoRingDo.class, new Key<VideoRingDo>() {
            @Override
            public String of(VideoRingDo item) {
                return item.id != null ? item.id : item.url;
            }
        });
    }

    public static synchronized FavCallObject getFavCallObject() {
        if (instance == null) {
            instance = new FavCallObject();
        }
        return instance;
    }

    public static void addItem(VideoRingDo item) {
        getFavCallObject().add(item);
    }

    public static void removeItem(VideoRingDo item) {
        getFavCallObject().remove(item);
    }
}
