/*
 * Holds three literal string resource ids as constants, for a title, a message and a button.
 */
package app.ads.res;

public final class AdStringIds {
    public static final int buttonStringId;
    public static final int messageStringId;
    public static final int titleStringId;

    static {
        titleStringId = 2131689715;
        messageStringId = 2131689714;
        buttonStringId = 2131689713;
    }
}
