package com.taltazo.permission;

import com.fingerplaycn.ringtone.R;

/**
 * Colours of the step-picture page.
 */
public final class GuideColors {
    public static final int backgroundColor = R.color.perm_backgroundColor;
    public static final int dividerColor = R.color.perm_dividerColor;
    public static final int inactiveColor = R.color.perm_inactiveColor;
}
