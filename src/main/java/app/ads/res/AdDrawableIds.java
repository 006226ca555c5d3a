/*
 * Holds fixed resource ids as constants: one literal drawable id and the app name string from R.
 */
package app.ads.res;

import com.fingerplaycn.ringtone.R;

public final class AdDrawableIds {
    public static final int drawableId;
    public static final int appName;

    static {
        drawableId = 2131624136;
        appName = R.string.app_name;
    }
}
