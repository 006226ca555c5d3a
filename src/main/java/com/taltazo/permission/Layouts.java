package com.taltazo.permission;

import com.fingerplaycn.ringtone.R;

/**
 * Layout resources of the dialer dialogs.
 */
public final class Layouts {
    public static final int default_dialer_result = R.layout.perm_default_dialer_result;
}
