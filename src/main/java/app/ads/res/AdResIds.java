/*
 * Holds two literal resource ids as constants, for banner and splash layouts.
 */
package app.ads.res;

public final class AdResIds {
    public static final int bannerLayoutId;
    public static final int splashLayoutId;

    static {
        bannerLayoutId = 2131165556;
        splashLayoutId = 2131165557;
    }
}
