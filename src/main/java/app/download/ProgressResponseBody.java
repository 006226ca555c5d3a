/*
 * Wraps an OkHttp ResponseBody so that every read from its source reports the running byte count
 * to a ProgressListener, while length and media type come straight from the wrapped body.
 */
package app.download;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {
    private final ResponseBody body;
    private final ProgressListener listener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            // One counter per wrapped source; because source() caches that source, every read adds
            // to the same total.
            long totalBytesRead = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // The end-of-stream read adds nothing and sets done. Example: a 10,000-byte body
                // read as 8,192 and then 1,808 bytes reports 8,192/10,000 false, then
                // 10,000/10,000 false, then 10,000/10,000 true. The length is -1 when unknown.
                totalBytesRead += (bytesRead != -1) ? bytesRead : 0;
                listener.onProgress(totalBytesRead, body.contentLength(), bytesRead == -1);
                return bytesRead;
            }
        };
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    /**
     * Built on the first call; later calls return the same buffered source, so consumed bytes are
     * not replayed and the counter is not reset.
     */
    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(body.source()));
        }
        return bufferedSource;
    }
}
