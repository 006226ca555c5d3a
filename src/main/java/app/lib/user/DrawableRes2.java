package app.lib.user;

import com.fingerplaycn.ringtone.R;

/**
 * Drawables of the user screens (R values); the user area adds the members its screens read.
 */
public final class DrawableRes2 {
	public static final int bg_withdraw_disabled = R.drawable.bg_withdraw_disabled;
	public static final int bg_withdraw_enabled = R.drawable.bg_withdraw_enabled;
	public static final int defaultAvatar = R.drawable.default_avatar;
	public static final int ic_pay_checked = R.drawable.ic_pay_checked;
	public static final int ic_pay_unchecked = R.drawable.ic_pay_unchecked;
}
