/*
 * Downloads a URL into a file on a shared thread pool with HttpURLConnection, and reports
 * progress, success or failure to a DownloadCallback on the main thread. Callers take the single
 * instance and call download. Each request becomes a DownloadTask that streams the response into
 * the file. The task posts every event through the main-looper handler, and a null callback simply
 * receives nothing.
 */
package app.download;

import app.util.log.Logger;

import com.privevia.network.http.HttpConfig;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileDownloader {
    private static FileDownloader instance;
    private static final Object lock = new Object();

    /**
     * At most twice the processor count of downloads run at once; further tasks wait in the pool's
     * queue.
     */
    private final ExecutorService executor =
            Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2);

    /**
     * Bound to the main looper, so every callback runs on the UI thread whichever worker produced
     * it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private FileDownloader() {
    }

    /**
     * Lazily creates the single instance; the second check inside the lock stops two threads that
     * both saw null from each creating one.
     */
    public static FileDownloader getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new FileDownloader();
                }
            }
        }
        return instance;
    }

    /**
     * Returns at once and the transfer runs later on a pool thread.
     */
    public void download(String url, File file, DownloadCallback callback) {
        executor.execute(new DownloadTask(url, file, callback));
    }

    class DownloadTask implements Runnable {
        private final String url;
        private final File file;
        private final DownloadCallback callback;

        public DownloadTask(String url, File file, DownloadCallback callback) {
            this.url = url;
            this.file = file;
            this.callback = callback;
        }

        @Override
        public void run() {


            HttpURLConnection conn = null;
            InputStream in = null;
            FileOutputStream fos = null;
            try {
                // The URL is passed through HttpConfig.route before the connection opens, as
                // OkDownloader also does.
                URL url1 = new URL(HttpConfig.route(url));
                conn = (HttpURLConnection) url1.openConnection();
                // Connect and read timeouts are both set, at 300,000 ms.
                conn.setConnectTimeout(5 * 60 * 1000);
                conn.setReadTimeout(5 * 60 * 1000);
                in = conn.getInputStream();

                // getContentLength returns -1 when the length is unknown; then the loop reads to
                // the end of the stream.
                int totalSize = conn.getContentLength();
                // The file is opened for overwrite only after the response stream is obtained, so
                // a connection failure leaves an existing file untouched.
                fos = new FileOutputStream(file);

                byte buffer[] = new byte[100 * 1024];
                int len;
                int readSize = 0;
                Logger.log("totalSize:" + totalSize);
                // With a known length the loop stops once readSize reaches totalSize; with length
                // -1 it runs until the stream ends. Example: a 250,000-byte body read in full
                // 102,400-byte chunks reports 102,400, 204,800 and 250,000, and only the last has
                // finished true.
                while (totalSize < 0 || readSize < totalSize) {
                    len = in.read(buffer);
                    // An end of stream before the announced length becomes an IOException, so a
                    // truncated body reaches onFailure and not onSuccess.
                    if (len == -1) {
                        if (totalSize < 0) break;
                        //下载提前结束
                        throw new IOException("--eof--");
                    }
                    fos.write(buffer, 0, len);
                    readSize += len;
                    Logger.log("readSize:" + readSize + " totalSize:" + totalSize);

                    // finished is true only when the count equals a known length; with length -1
                    // it stays false and completion shows only through onSuccess.
                    notifyProgress(readSize, totalSize, readSize == totalSize);
                }

                // The success event is posted before the finally block closes the streams.
                notifySuccess(file);
            } catch (Exception e) {
                Logger.log(e.getMessage());
                notifyError(e);
                e.printStackTrace();
            } finally {
                Logger.log("下载结束");
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }


            }
        }

        /**
         * Each notifier captures the task's callback and checks it for null on the main thread
         * before calling it.
         */
        void notifyError(Exception e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFailure(e);
                    }
                }
            });
        }

        /**
         * Progress is posted once per read, and the handler runs posts in order, so all progress
         * events arrive before the success event.
         */
        void notifyProgress(long readSize, long totalSize, boolean finished) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onProgress(readSize, totalSize, finished);
                    }
                }
            });

        }

        void notifySuccess(File file) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onSuccess(file);
                    }
                }
            });

        }
    }
}
