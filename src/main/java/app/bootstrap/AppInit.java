/*
 * Keeps the application context and debug flag in static fields and configures the shared HTTP
 * settings once at startup, then hands them to HttpRequest.
 */
package app.bootstrap;

import android.content.Context;

import com.privevia.network.http.CacheInterceptor;
import com.privevia.network.http.HttpConfig;
import com.privevia.network.http.HttpRequest;

public class AppInit {
    protected static Context appContext;
    protected static boolean debug;

    public static void init(Context context, boolean mode, int timeout) {
        // The application context is stored instead of the passed context, so the static field
        // never holds on to an activity.
        appContext = context.getApplicationContext();
        debug = mode;


        // HttpRequest
        HttpConfig config = HttpConfig.getInstance();
        config.setContext(appContext);
        config.setDebug(debug);
        // One timeout value is used for connect, read and write alike.
        config.setConnectTimeout(timeout);
        config.setReadTimeout(timeout);
        config.setWriteTimeout(timeout);
        config.addHeader("Keep-Alive", "4");

        // Debug mode logs traffic and turns caching off; otherwise responses go through
        // CacheInterceptor.
        if (debug) {
            config.enableLogging();
            config.disableCache();
        } else {
            config.addInterceptor(new CacheInterceptor(appContext));
        }
        // Called last so HttpRequest receives the fully configured object.
        HttpRequest.init(config);
    }
}
