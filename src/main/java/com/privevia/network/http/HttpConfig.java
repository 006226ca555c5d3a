package com.privevia.network.http;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;

/**
 * Settings of the shared HTTP client, set once at start (see app.bootstrap.AppInit) and read by
 * HttpRequest.init.
 */
public class HttpConfig {
    private static final HttpConfig INSTANCE = new HttpConfig();

    Context context;
    boolean debug;
    boolean logging;
    boolean cache = true;
    int connectTimeout = 30;
    int readTimeout = 30;
    int writeTimeout = 30;
    final Map<String, String> headers = new LinkedHashMap<>();
    final List<Interceptor> interceptors = new ArrayList<>();

    public static HttpConfig getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /** Seconds. */
    public void setConnectTimeout(int seconds) {
        connectTimeout = seconds;
    }

    public void setReadTimeout(int seconds) {
        readTimeout = seconds;
    }

    public void setWriteTimeout(int seconds) {
        writeTimeout = seconds;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void enableLogging() {
        logging = true;
    }

    public void disableCache() {
        cache = false;
    }

    public void addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
    }

    /**
     * When the system property "app.backend" holds a base address (scheme://host:port), an http(s)
     * URL is sent there with its own path and query; otherwise, and for a local path, it stands as
     * written.
     */
    public static String route(String url) {
        String backend = System.getProperty("app.backend");
        if (backend == null || backend.isEmpty() || url == null || !url.startsWith("http")) {
            return url;
        }
        int scheme = url.indexOf("://");
        int path = scheme < 0 ? -1 : url.indexOf('/', scheme + 3);
        return backend + (path < 0 ? "/" : url.substring(path));
    }
}
