package com.taltazo.permission;

import com.fingerplaycn.ringtone.R;

/**
 * Theme colour of the guide.
 */
public final class Colors {
    public static final int guide_theme_color = R.color.perm_guide_theme_color;
}
