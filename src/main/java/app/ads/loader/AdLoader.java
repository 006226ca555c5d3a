/*
 * A fluent loader contract: set a position and container through the chained calls, then start a
 * banner, splash or reward-video load.
 */
package app.ads.loader;

import android.view.ViewGroup;

public interface AdLoader {
    AdLoader withPosition(String adPosition);

    AdLoader intoContainer(ViewGroup viewGroup);

    void loadRewardVideo(AdRequest adRequest, AdVideoListener adVideoListener);

    void loadSplash(AdSplashListener adSplashListener);

    void loadBanner(int expressViewWidth, int expressViewHeight, AdLoadListener adLoadListener);
}
