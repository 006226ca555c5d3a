package app.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

/**
 * Files on shared storage.
 */
public class FileUtil {

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** The file name in dir, made with its folders if missing. */
    public static File createFile(String dir, String name) {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * The last path segment of a URL or path, without its query or fragment:
     * "http://h/a/b.mp3?x=1" gives "b.mp3".
     */
    public static String getFileName(String url) {
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) path = path.substring(0, cut);
        cut = path.indexOf('#');
        if (cut >= 0) path = path.substring(0, cut);
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static boolean exists(String dir, String name) {
        return !TextUtils.isEmpty(name) && new File(dir, name).isFile();
    }

    /**
     * The file name in dir, with dir made if missing; the file itself is not created.
     */
    public static File getFile(String dir, String name) {
        new File(dir).mkdirs();
        return new File(dir, name);
    }

    /**
     * True for a path (not a URL) of a file that exists on this device.
     */
    public static boolean isLocalFile(String url) {
        return !TextUtils.isEmpty(url) && !url.contains("://") && new File(url).isFile();
    }

    public static String getDownloadDir() {
        return getExternalStoragePath() + "/Download";
    }

    /**
     * The file name in dir, with dir made if missing.
     */
    public static File joinPath(String dir, String name) {
        return getFile(dir, name);
    }
}
