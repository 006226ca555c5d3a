package app.core.user;

import com.fingerplaycn.ringtone.R;

/**
 * Status icons of the feedback history rows (R values).
 */
public final class StatusIconRes {
    public static final int ic_unreplied = R.drawable.ic_unreplied;
    public static final int ic_replied = R.drawable.ic_replied;
}
