package com.privevia.assemble.cache.serializable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A persisted list of one class's objects, kept in {@link SerializableCache} under the class
 * name; every change is written at once.
 */
public class SerialCacheListManager<T extends Serializable> {

    private final String key;

    private SerialCacheListManager(Class<T> cls) {
        this.key = "list_" + cls.getName();
    }

    public static <T extends Serializable> SerialCacheListManager<T> getInst(Class<T> cls) {
        return new SerialCacheListManager<>(cls);
    }

    /**
     * A copy of the stored list; changing it changes nothing stored.
     */
    @SuppressWarnings("unchecked")
    public List<T> getList() {
        Object stored = SerializableCache.getInstance().get(key);
        return stored == null ? new ArrayList<T>() : new ArrayList<>((List<T>) stored);
    }

    private void store(ArrayList<T> list) {
        SerializableCache.getInstance().put(key, list);
    }

    public void add(T item) {
        ArrayList<T> list = (ArrayList<T>) getList();
        list.add(item);
        store(list);
    }

    public void save(T item) {
        add(item);
    }

    /**
     * Removes the stored items equal to item.
     */
    public void remove(T item) {
        ArrayList<T> list = (ArrayList<T>) getList();
        while (list.remove(item)) ;
        store(list);
    }

    /**
     * Puts item in the place of the first stored item equal to it, or adds it when there is none.
     */
    public void replce(T item) {
        ArrayList<T> list = (ArrayList<T>) getList();
        int index = list.indexOf(item);
        if (index >= 0) {
            list.set(index, item);
        } else {
            list.add(item);
        }
        store(list);
    }
}
