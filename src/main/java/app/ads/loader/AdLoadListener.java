/*
 * Receives the outcome of a banner load: a failure message or success.
 */
package app.ads.loader;

public interface AdLoadListener {
    void onFail(String str);

    void onLoaded();
}
