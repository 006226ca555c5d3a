/*
 * Receives the outcome of one OkHttp download call, writes the response body to the target file,
 * and relays the result through MainThreadPoster. Transport failures go through IoErrorNotifier.
 * Any error while writing, a non-2xx status included, goes through ErrorNotifier, and a finished
 * copy goes through SuccessNotifier. These notifiers read this object's callback and file fields,
 * and nothing is posted when the callback is null.
 */
package app.download;

import app.util.log.Logger;
import com.taltazo.base.util.MainThreadPoster;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class OkCallback implements Callback {
    /**
     * Read by the notifier runnables, which call it without a null check because they are only
     * posted when it is non-null.
     */
    final DownloadCallback callback;
    final File file;

    OkCallback(OkDownloader okDownloader, DownloadCallback callback, File file) {
        this.callback = callback;
        this.file = file;
    }

    /**
     * Called by OkHttp when the request cannot complete; the file is never opened on this path.
     */
    @Override
    public void onFailure(Call call, final IOException e) {
        // 下载失败
        e.printStackTrace();
        Logger.log("onFailure "+e.getMessage());
        if (callback != null) {
            MainThreadPoster.post(new IoErrorNotifier(OkCallback.this, e));
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try {
            // Any status outside 200 to 299 becomes an IOException such as "HTTP 404", so the file
            // is not created and the caller gets onFailure.
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            is = response.body().byteStream();

            fos = new FileOutputStream(file);
            // This reads from the ProgressResponseBody that OkDownloader's interceptor installed,
            // so each read here also drives a progress event.
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();

            if (callback != null) {
                MainThreadPoster.post(new SuccessNotifier(OkCallback.this));
                Logger.log("文件下载成功");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                MainThreadPoster.post(new ErrorNotifier(OkCallback.this, e));
                Logger.log("文件下载失败");
            }
        } finally {
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
            }
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
            }
        }
    }


}
