package com.taltazo.permission;

/**
 * The hint over the iQOO Secure 3.0 white list page, in its colour.
 */
public class OuterPermissionActivityForVivoi3 extends OuterPermissionActivity {
    @Override
    protected int getThemeColor() {
        return ColorKeys.outerGuideVivo;
    }
}
