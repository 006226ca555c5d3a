package com.taltazo.permission;

import com.fingerplaycn.ringtone.R;

/**
 * Colour resources of the guide screens.
 */
public final class ColorKeys {
    public static final int hintNormal = R.color.perm_hintNormal;
    public static final int hintHighlight = R.color.perm_hintHighlight;
    public static final int colorPageBackground = R.color.perm_colorPageBackground;
    public static final int colorTitle = R.color.perm_colorTitle;
    public static final int colorHighlight = R.color.perm_colorHighlight;
    public static final int colorDivider = R.color.perm_colorDivider;
    public static final int colorLink = R.color.perm_colorLink;
    public static final int highlightColor = R.color.perm_highlightColor;
    public static final int normalColor = R.color.perm_normalColor;
    public static final int statusBarColor = R.color.perm_statusBarColor;
    public static final int iconColor = R.color.perm_iconColor;
    public static final int enabledText = R.color.perm_enabledText;
    public static final int actionIconColor = R.color.perm_actionIconColor;
    public static final int defaultText = R.color.perm_defaultText;
    public static final int openButtonText = R.color.perm_openButtonText;
    public static final int waitingButtonText = R.color.perm_waitingButtonText;
    public static final int pressedOverlay = R.color.perm_pressedOverlay;
    public static final int grantedText = R.color.perm_grantedText;
    public static final int grantedStatusIcon = R.color.perm_grantedStatusIcon;
    public static final int deniedText = R.color.perm_deniedText;
    public static final int deniedStatusIcon = R.color.perm_deniedStatusIcon;
    public static final int statusBar = R.color.perm_statusBar;
    // named members the ROM guides read
    public static final int outerGuideSamsung = R.color.pg_outer_guide_samsung;
    public static final int outerGuideTheme = R.color.pg_outer_guide_theme;
    public static final int outerGuideVivo = R.color.pg_outer_guide_vivo;
    public static final int buttonColor = R.color.pg_samsung_button;
    public static final int titleColor = R.color.pg_samsung_title;
}
