package app.base;

import com.fingerplaycn.ringtone.R;

/**
 * Drawables of the shared widgets (R values).
 */
public final class CoreDrawables {
	public static final int iconEmpty = R.drawable.core_icon_empty;
	public static final int image_point_unselected = R.drawable.core_image_point_unselected;
}
