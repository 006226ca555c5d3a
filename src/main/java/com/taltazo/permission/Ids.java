package com.taltazo.permission;

import com.fingerplaycn.ringtone.R;

/**
 * View ids of the dialer dialogs.
 */
public final class Ids {
    public static final int default_dialer_result_text = R.id.default_dialer_result_text;
}
