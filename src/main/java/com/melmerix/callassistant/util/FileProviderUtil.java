package com.melmerix.callassistant.util;

import android.content.Context;

/**
 * The app's FileProvider is declared as "<package>.fileprovider"; callers append the suffix.
 */
public class FileProviderUtil {
    public static String getAuthority(Context context) {
        return context.getPackageName();
    }
}
