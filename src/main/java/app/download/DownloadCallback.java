/*
 * Receives progress, failure and success events for one file download.
 */
package app.download;

import java.io.File;

public interface DownloadCallback {
    void onProgress(long readSize, long total, boolean finished);
    void onFailure(Exception e);
    void onSuccess(File file);

}
