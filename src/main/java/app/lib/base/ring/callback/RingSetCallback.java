package app.lib.base.ring.callback;

/**
 * Result of one RingSetHelper set call. from is the kind that was set, path the audio file.
 */
public interface RingSetCallback {
    void onSuccess(int from, String message, String path);

    void onPermissionDenied(int from, String message, String path);

    void onFailure(int from, String message, String path);
}
