package com.taltazo.permission;

/**
 * The numbered steps over the Samsung settings pages, in their colour.
 */
public class OuterTwoStepPermissionActivityForSamsung extends OuterTwoStepPermissionActivity {
    @Override
    protected int getThemeColor() {
        return ColorKeys.outerGuideSamsung;
    }
}
