package app.lib.privacy.store;

import app.util.SpUtils;

/**
 * Whether the user has agreed to the user agreement and privacy policy, kept in preferences.
 */
public class PrivacyManager {
    private static final String TABLE = "sp_privacy";
    private static final String KEY_AGREED = "agreed";

    public static boolean isAgreed() {
        return SpUtils.getBoolean(TABLE, KEY_AGREED, false);
    }

    public static void setAgreed() {
        SpUtils.putBoolean(TABLE, KEY_AGREED, true);
    }
}
