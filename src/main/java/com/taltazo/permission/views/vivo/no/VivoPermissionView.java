/*
 * Wrapper whose getWrapperView returns null and whose isUseRawResource returns true; it only
 * carries the raw id passed in. The constructor is package-private, so within this package
 * VivoPermissionFactory creates it.
 */
package com.taltazo.permission.views.vivo.no;

import android.content.Context;
import android.view.View;

import com.taltazo.permission.views.Interfaces.IPermissionWrapperView;

public class VivoPermissionView implements IPermissionWrapperView {

    private int rawId;

    VivoPermissionView(int rawId) {
        this.rawId = rawId;
    }

    @Override
    public View getWrapperView(Context context) {
        return null;
    }

    @Override
    public boolean isUseRawResource() {
        return true;
    }

    @Override
    public int getRawId() {
        return rawId;
    }
}
