/*
 * Receives the running byte count, total length and end-of-stream flag.
 */
package app.download;

public interface ProgressListener {
    void onProgress(long readSize,long total,boolean done);
}
