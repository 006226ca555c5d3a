package app.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

/**
 * Names and places of local files.
 */
public class FileUtil {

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

    public static boolean fileExists(String dir, String name) {
        return exists(dir, name);
    }

    /**
     * The file name in dir, with dir made if missing; the file itself is not created.
     */
    public static File getFile(String dir, String name) {
        new File(dir).mkdirs();
        return new File(dir, name);
    }

    /**
     * Like {@link #getFile} but also creates the empty file when it does not exist yet.
     */
    public static File createFile(String dir, String name) {
        File file = getFile(dir, name);
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * True for a path (not a URL) of a file that exists on this device.
     */
    public static boolean isLocalFile(String url) {
        return !TextUtils.isEmpty(url) && !url.contains("://") && new File(url).isFile();
    }

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getDownloadDir() {
        return getExternalStoragePath() + "/Download";
    }

    public static File joinPath(String dir, String name) {
        return getFile(dir, name);
    }
}
