package com.privevia.assemble.cache.serializable;

import com.taltazo.permission.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Serializable objects kept under a key, one file a key in the app's private files, so they
 * outlive the process.
 */
public class SerializableCache {

    private static final SerializableCache INSTANCE = new SerializableCache();

    public static SerializableCache getInstance() {
        return INSTANCE;
    }

    private File fileOf(String key) {
        File dir = new File(AppContext.getContext().getFilesDir(), "serializable_cache");
        dir.mkdirs();
        return new File(dir, key);
    }

    /**
     * The object stored under key, or null when there is none or it can no longer be read.
     */
    public synchronized Object get(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized boolean put(String key, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileOf(key)))) {
            out.writeObject(value);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public synchronized void remove(String key) {
        fileOf(key).delete();
    }
}
