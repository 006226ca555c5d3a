package com.taltazo.permission;

/**
 * The hint over the iQOO Secure 3.2 white list page, in its colour.
 */
public class OuterPermissionActivityForVivoi3_2_7 extends OuterPermissionActivity {
    @Override
    protected int getThemeColor() {
        return ColorKeys.outerGuideVivo;
    }
}
