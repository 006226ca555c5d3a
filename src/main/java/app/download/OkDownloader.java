/*
 * Downloads files through one shared OkHttpClient and reports byte progress as well as the final
 * result. download routes the URL, stores the callback under that URL, and enqueues the call with
 * an OkCallback. The client's interceptor looks the callback up by request URL and wraps the
 * response body in a ProgressResponseBody, whose events are posted through MainThreadPoster. The
 * entry is removed after the progress event that marks the end of the stream.
 */
package app.download;

import app.util.log.Logger;
import com.taltazo.base.util.MainThreadPoster;

import com.privevia.network.http.HttpConfig;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkDownloader {

    private final OkHttpClient client;

    private static OkDownloader instance;
    private static final Object lock = new Object();

    /**
     * Keyed by the routed URL string. It is written in download on the caller's thread, read in
     * the interceptor on OkHttp's thread, and cleared in posted runnables. A second download of
     * the same URL replaces the entry, so any call intercepted after that reports progress to the
     * newer callback.
     */
    private HashMap<String, DownloadCallback> callbacks = new HashMap<>();

    private OkDownloader() {
        client = new OkHttpClient.Builder()
                .connectTimeout(180, TimeUnit.SECONDS)
                .readTimeout(180, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        String url = request.url().toString();
                        Logger.log("url:"+url);
                        // Looked up before proceeding. A null result, from no entry or a URL whose
                        // string form differs from the key, means no progress is reported, though
                        // OkCallback still delivers success or failure.
                        DownloadCallback callback = callbacks.get(url);

                        // The wrapped body replaces the original in the response that OkCallback
                        // receives, so reading it there produces the progress events.
                        Response originalResponse = chain.proceed(request);
                        return originalResponse.newBuilder()
                                .body(new ProgressResponseBody(originalResponse.body(), new ProgressListener() {
                                    @Override
                                    public void onProgress(long bytesRead, long contentLength, boolean done) {
                                        Logger.log("onResponseProgress bytesRead:" + bytesRead + " contentLength:" + contentLength + " done:" + done);
                                        if (callback != null) {
                                            MainThreadPoster.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    callback.onProgress(bytesRead, contentLength, done);
                                                    // Removal waits for the posted done event, so the
                                                    // entry lives until the body has been read to its
                                                    // end.
                                                    if (done){
                                                        callbacks.remove(url);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                })).build();
                    }
                })

                .build();
    }

    public static OkDownloader getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new OkDownloader();
                }
            }
        }
        return instance;
    }

    public void download(String url, File file, DownloadCallback callback) {
        // The routed string serves as both map key and request URL, so the interceptor can find
        // the callback from request.url().
        url = HttpConfig.route(url);
        callbacks.put(url,callback);
        final Request request = new Request.Builder()
                .url(url)
                .build();

        Call call = client.newCall(request);
        // enqueue returns at once; OkHttp runs the call on its dispatcher threads and calls
        // OkCallback there.
        call.enqueue(new OkCallback(this, callback, file));

    }

}
