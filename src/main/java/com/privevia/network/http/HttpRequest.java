package com.privevia.network.http;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One request: a URL, form parameters and files. create/post send a form POST (multipart when a
 * file is added), get sends the parameters in the query. prepare()/build() turn it into the
 * OkHttp request that SmartApiBase sends with the shared client.
 */
public class HttpRequest {
    private static final String TAG = "HttpRequest";
    private static OkHttpClient client;

    private final String url;
    private final String method;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<FilePart> files = new ArrayList<>();

    private static class FilePart {
        final String field;
        final File file;
        final String filename;

        FilePart(String field, File file, String filename) {
            this.field = field;
            this.file = file;
            this.filename = filename;
        }
    }

    private HttpRequest(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public static HttpRequest create(String url) {
        return new HttpRequest(url, "POST");
    }

    public static HttpRequest post(String url) {
        return new HttpRequest(url, "POST");
    }

    public static HttpRequest get(String url) {
        return new HttpRequest(url, "GET");
    }

    /** Builds the shared client from the config. */
    public static synchronized void init(HttpConfig config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(config.readTimeout, TimeUnit.SECONDS)
                .writeTimeout(config.writeTimeout, TimeUnit.SECONDS);
        final Map<String, String> headers = new LinkedHashMap<>(config.headers);
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder rb = chain.request().newBuilder();
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    rb.header(h.getKey(), h.getValue());
                }
                return chain.proceed(rb.build());
            }
        });
        if (config.logging) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request r = chain.request();
                    Response response = chain.proceed(r);
                    Log.d(TAG, r.method() + " " + r.url() + " -> " + response.code());
                    return response;
                }
            });
        }
        for (Interceptor interceptor : config.interceptors) {
            builder.addInterceptor(interceptor);
        }
        if (config.cache && config.context != null) {
            builder.cache(new Cache(new File(config.context.getCacheDir(), "http"), 10L * 1024 * 1024));
        }
        client = builder.build();
    }

    /** The shared client, built from HttpConfig if init was not called. */
    public static synchronized OkHttpClient client() {
        if (client == null) {
            init(HttpConfig.getInstance());
        }
        return client;
    }

    public HttpRequest addParam(String name, String value) {
        params.put(name, value == null ? "" : value);
        return this;
    }

    public HttpRequest addFile(String field, File file, String filename) {
        files.add(new FilePart(field, file, filename));
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Request prepare() {
        return build();
    }

    /** The OkHttp request, made once the parameters are in. */
    public Request build() {
        HttpUrl target = HttpUrl.parse(HttpConfig.route(url));
        if (target == null) {
            throw new IllegalArgumentException("bad url: " + url);
        }
        Request.Builder builder = new Request.Builder();
        if ("GET".equals(method)) {
            HttpUrl.Builder ub = target.newBuilder();
            for (Map.Entry<String, String> p : params.entrySet()) {
                ub.addQueryParameter(p.getKey(), p.getValue());
            }
            builder.url(ub.build()).get();
        } else if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> p : params.entrySet()) {
                form.add(p.getKey(), p.getValue());
            }
            builder.url(target).post(form.build());
        } else {
            MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> p : params.entrySet()) {
                multi.addFormDataPart(p.getKey(), p.getValue());
            }
            for (FilePart f : files) {
                multi.addFormDataPart(f.field, f.filename,
                        RequestBody.create(MediaType.parse("application/octet-stream"), f.file));
            }
            builder.url(target).post(multi.build());
        }
        return builder.build();
    }

}
