package app.lib.user;

import com.fingerplaycn.ringtone.R;

/**
 * View ids and tag keys of the user screens (R values).
 */
public final class IdRes {
	public static final int tag_view_holder = R.id.tag_view_holder;
}
