package com.melmerix.callassistant.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.melmerix.callassistant.base.RingApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * A favourites list kept across runs (JSON in the app's preferences), items matched by a key.
 * FavCallObject (video rings) and FavWallObject (wallpapers) are its two lists.
 */
public class FavoriteStore<T> {
    interface Key<T> {
        String of(T item);
    }

    private final String name;
    private final Class<T> type;
    private final Key<T> key;
    private final List<T> list = new ArrayList<>();

    FavoriteStore(String name, Class<T> type, Key<T> key) {
        this.name = name;
        this.type = type;
        this.key = key;
        String json = prefs().getString(name, null);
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
            prefs().edit().putString(name, JSON.toJSONString(list)).apply();
        }
    }

    void remove(T item) {
        int index = indexOf(item);
        if (index >= 0) {
            list.remove(index);
            prefs().edit().putString(name, JSON.toJSONString(list)).apply();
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

    private SharedPreferences prefs() {
        return RingApplication.getAppContext().getSharedPreferences("favorites", Context.MODE_PRIVATE);
    }
}
