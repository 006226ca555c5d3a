package com.taltazo.permission;

import com.fingerplaycn.ringtone.R;

/**
 * Dimension resources of the guide screens.
 */
public final class GuideDimens {
    public static final int titleBarHeight = R.dimen.perm_titleBarHeight;
    public static final int bottomPadding = R.dimen.perm_bottomPadding;
    public static final int topMargin = R.dimen.perm_topMargin;
    public static final int sideMargin = R.dimen.perm_sideMargin;
    public static final int descriptionTextSize = R.dimen.perm_descriptionTextSize;
    public static final int itemMargin = R.dimen.perm_itemMargin;
    public static final int listTopMargin = R.dimen.perm_listTopMargin;
    public static final int indexTextSize = R.dimen.perm_indexTextSize;
    public static final int strokeWidth = R.dimen.perm_strokeWidth;
    public static final int itemHeight = R.dimen.perm_itemHeight;
    public static final int separatorWidth = R.dimen.perm_separatorWidth;
    public static final int separatorHeight = R.dimen.perm_separatorHeight;
    public static final int separatorMargin = R.dimen.perm_separatorMargin;
    public static final int footerHeight = R.dimen.perm_footerHeight;
    public static final int footerTopMargin = R.dimen.perm_footerTopMargin;
    public static final int footerTextSize = R.dimen.perm_footerTextSize;
    public static final int itemTopMargin = R.dimen.perm_itemTopMargin;
    public static final int popupWidth = R.dimen.perm_popupWidth;
    public static final int popupHeight = R.dimen.perm_popupHeight;
    public static final int defaultPadding = R.dimen.perm_defaultPadding;
    public static final int TOAST_Y_OFFSET = R.dimen.perm_TOAST_Y_OFFSET;
    // named members the ROM guides read
    public static final int autoboot_gesture_margin_left = R.dimen.pg_autoboot_gesture_margin_left;
    public static final int gestureMarginLeftFirst = R.dimen.pg_gesture_margin_left_first;
    public static final int gestureMarginLeftSingle = R.dimen.pg_gesture_margin_left_single;
    public static final int gestureMarginLeftThird = R.dimen.pg_gesture_margin_left_third;
    public static final int toast_gesture_margin_left = R.dimen.pg_toast_gesture_margin_left;
}
