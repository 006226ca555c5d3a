package app.lib.user;

import com.fingerplaycn.ringtone.R;

/**
 * Colours of the user screens (R values); the user area adds the members its screens read.
 */
public final class ColorRes2 {
	public static final int statusBarColor = R.color.statusBarColor;
	public static final int tab_text_normal = R.color.tab_text_normal;
	public static final int toolbarColor = R.color.toolbarColor;
}
