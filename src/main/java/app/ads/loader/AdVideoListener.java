/*
 * Reward-video callbacks: close, failure with a message, or playback completion.
 */
package app.ads.loader;

public interface AdVideoListener {
    void onAdClose();

    void onFail(String str);

    void onVideoComplete();
}
