package com.privevia.assemble.cache.serializable;

import com.taltazo.permission.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list of Serializable objects of one class, kept in memory and written to a file under the
 * app's files folder after each change, so it survives a restart.
 */
public class SerialCacheListManager<T extends Serializable> {
    private static final Map<Class<?>, SerialCacheListManager<?>> INSTANCES = new HashMap<>();
    private final File file;
    private List<T> list;

    private SerialCacheListManager(Class<T> type) {
        file = new File(AppContext.getContext().getFilesDir(), "serial_cache_" + type.getName());
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T extends Serializable> SerialCacheListManager<T> getInst(Class<T> type) {
        SerialCacheListManager<?> inst = INSTANCES.get(type);
        if (inst == null || !inst.file.getParentFile().equals(AppContext.getContext().getFilesDir())) {
            inst = new SerialCacheListManager<>(type);
            INSTANCES.put(type, inst);
        }
        return (SerialCacheListManager<T>) inst;
    }

    @SuppressWarnings("unchecked")
    public synchronized List<T> getList() {
        if (list == null) {
            list = new ArrayList<>();
            if (file.exists()) {
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                    list.addAll((List<T>) in.readObject());
                } catch (Exception e) {
                    file.delete();
                }
            }
        }
        return list;
    }

    public synchronized void add(T item) {
        getList().add(item);
        save();
    }

    public synchronized void remove(T item) {
        getList().remove(item);
        save();
    }

    /** Puts the item in place of the one equal to it, or adds it when there is none. */
    public synchronized void replce(T item) {
        int index = getList().indexOf(item);
        if (index >= 0) {
            list.set(index, item);
        } else {
            list.add(item);
        }
        save();
    }

    /** Keeps one record per equal item: an equal one is updated, a new one added. */
    public synchronized void save(T item) {
        replce(item);
    }

    private void save() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(new ArrayList<>(list));
        } catch (Exception e) {
            throw new IllegalStateException("cache not written: " + file, e);
        }
    }
}
