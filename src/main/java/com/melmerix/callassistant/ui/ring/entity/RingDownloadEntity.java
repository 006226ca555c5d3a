package com.melmerix.callassistant.ui.ring.entity;

import com.melmerix.callassistant.api.domain.RingDO;

import java.io.Serializable;

/**
 * A downloaded ring: downloadPath is the copy in the download folder, path the cached file.
 */
public class RingDownloadEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public String downloadPath;
    public String path;
    public RingDO ringDO;
    public boolean testListening;

    public RingDownloadEntity(String downloadPath, String path, RingDO ringDO) {
        this.downloadPath = downloadPath;
        this.path = path;
        this.ringDO = ringDO;
    }

    /** One record per copy, so records with the same downloadPath are the same download. */
    @Override
    public boolean equals(Object obj) {
        return downloadPath.equals(((RingDownloadEntity) obj).downloadPath);
    }

    @Override
    public int hashCode() {
        return downloadPath.hashCode();
    }
}
