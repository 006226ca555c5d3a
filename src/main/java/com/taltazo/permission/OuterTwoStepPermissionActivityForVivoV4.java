package com.taltazo.permission;

/**
 * The numbered steps over the vivo permission manager 4.x pages, in their colour.
 */
public class OuterTwoStepPermissionActivityForVivoV4 extends OuterTwoStepPermissionActivity {
    @Override
    protected int getThemeColor() {
        return ColorKeys.outerGuideVivo;
    }
}
