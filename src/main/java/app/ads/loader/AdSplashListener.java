/*
 * Splash outcome callbacks: success, finish, or failure with a message.
 */
package app.ads.loader;

public interface AdSplashListener {
    void onFinish();

    void onFail(String str);

    void onSuccess();
}
