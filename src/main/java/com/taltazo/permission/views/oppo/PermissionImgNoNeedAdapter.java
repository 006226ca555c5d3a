/*
 * Covers guide images that need no custom view. It stores a drawable id given at construction and
 * reports it from getRawId. It always returns null from getWrapperView and true from
 * isUseRawResource.
 */
package com.taltazo.permission.views.oppo;

import android.content.Context;
import android.view.View;

import androidx.annotation.DrawableRes;

import com.taltazo.permission.views.Interfaces.IPermissionWrapperView;

public class PermissionImgNoNeedAdapter implements IPermissionWrapperView {
    @DrawableRes
    private int drawableRes;

    public PermissionImgNoNeedAdapter(@DrawableRes int drawableRes) {
        this.drawableRes = drawableRes;
    }

    @Override
    public int getRawId() {
        return drawableRes;
    }

    @Override
    public View getWrapperView(Context context) {
        // Always null, so the view result of this type must never be used as a view.
        return null;
    }

    @Override
    public boolean isUseRawResource() {
        return true;
    }
}
