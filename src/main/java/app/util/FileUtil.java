package app.util;

import android.os.Environment;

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
}
