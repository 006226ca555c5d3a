/*
 * Wrapper that holds only a raw id: getWrapperView returns null and isUseRawResource returns true.
 * The package-private constructor limits creation to this package, where ZTEPermissionFactory
 * builds it.
 */
package com.taltazo.permission.views.zte;

import android.content.Context;
import android.view.View;

import com.taltazo.permission.views.Interfaces.IPermissionWrapperView;

public class ZTEPermissionView implements IPermissionWrapperView {

    private int rawId;

    ZTEPermissionView(int rawId) {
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
