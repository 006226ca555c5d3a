/*
 * Holds one literal layout resource id as a constant.
 */
package app.ads.res;

public final class AdLayoutIds {
    public static final int layoutId;

    static {
        layoutId = 2131427507;
    }
}
