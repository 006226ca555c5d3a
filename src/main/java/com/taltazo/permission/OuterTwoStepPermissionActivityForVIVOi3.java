package com.taltazo.permission;

/**
 * The numbered steps over the iQOO Secure 3.x pages, in their colour.
 */
public class OuterTwoStepPermissionActivityForVIVOi3 extends OuterTwoStepPermissionActivity {
    @Override
    protected int getThemeColor() {
        return ColorKeys.outerGuideVivo;
    }
}
