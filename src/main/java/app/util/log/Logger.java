/*
 * Thin static wrappers over android.util.Log. log, debug(msg) and d use the fixed tag "app", and
 * the two-argument forms take the caller's tag. The format variants build the message with
 * String.format, which throws on a missing or mismatched argument before anything is logged.
 * printTrace writes to standard error instead of Log.
 */
package app.util.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "app";

    public static void log(String msg){
        Log.i(TAG, msg);
    }

    public static void debug(String msg){
        Log.d(TAG, msg);
    }

    public static void d(String msg){
        Log.d(TAG, msg);
    }

    public static void debug(String tag, String msg){
        Log.d(tag, msg);
    }

    /**
     * The tag is the class's simple name; for example, a class named AdRequest logs under
     * "AdRequest".
     */
    public static void errorTagged(Class cls, String fmt, Object... args) {
        Log.e(cls.getSimpleName(), String.format(fmt, args));
    }

    public static void error(String tag, String msg){
        Log.e(tag, msg);
    }

    public static void errorFormat(String tag, String fmt, Object... args){
        Log.e(tag, String.format(fmt, args));
    }

    public static void info(String tag, String msg){
        Log.i(tag, msg);
    }

    public static void infoFormat(String tag, String fmt, Object... args){
        Log.i(tag, String.format(fmt, args));
    }

    public static void printTrace(Exception e){
        e.printStackTrace();
    }

    public static void warn(String tag, String msg){ Log.w(tag, msg); }
}
