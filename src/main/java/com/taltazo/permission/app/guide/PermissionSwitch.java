package com.taltazo.permission.app.guide;

/**
 * An on/off flag the guide screens share.
 */
public interface PermissionSwitch {
    void setChecked(boolean checked);

    boolean isChecked();

    void reset();
}
