/*
 * Groups three fixed integer IDs and one style ID read from the generated R class as static
 * constants.
 */
package app.base;

import com.fingerplaycn.ringtone.R;

public final class ResourceIds {
	public static final int titleId = 2131689704;
	public static final int messageId = 2131689712;

	public static final int iconId = 2131690215;

	public static final int messageDialogStyle = R.style.MessageDialogStyle;
}
