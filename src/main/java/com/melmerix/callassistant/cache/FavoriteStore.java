package com.melmerix.callassistant.cache;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import app.util.SpUtils;

/**
 * A favourites list kept across runs (JSON in the app's preferences), items matched by a key.
 * FavCallObject (video rings) and FavWallObject (wallpapers) are its two lists.
 */
public class FavoriteStore<T> {
    private static final String TABLE = "favorites";

    interface Key<T> {
        String of(T item);
    }

    private final String name;
    private final Key<T> key;
    private final List<T> list = new ArrayList<>();

    FavoriteStore(String name, Class<T> type, Key<T> key) {
        this.name = name;
        this.key = key;
        String json = SpUtils.getString(TABLE, name, null);
        if (json != null) {
            list.addAll(JSON.parseArray(json, type));
        }
    }

    public boolean isFavorite(T item) {
        return indexOf(item) >= 0;
    }

    /** A copy: changing it leaves the favourites as they are. */
    public List<T> getList() {
        return new ArrayList<>(list);
    }

    void add(T item) {
        if (indexOf(item) < 0) {
            list.add(item);
            SpUtils.putString(TABLE, name, JSON.toJSONString(list));
        }
    }

    void remove(T item) {
        int index = indexOf(item);
        if (index >= 0) {
            list.remove(index);
            SpUtils.putString(TABLE, name, JSON.toJSONString(list));
        }
    }

    private int indexOf(T item) {
        String itemKey = key.of(item);
        for (int i = 0; i < list.size(); i++) {
            if (itemKey != null && itemKey.equals(key.of(list.get(i)))) {
                return i;
            }
        }
        return -1;
    }
}
