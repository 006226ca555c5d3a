/*
 * Describes a hint that is shown as the plain drawable: isUseRawResource always reports true,
 * getRawId hands back the drawable id given at construction, and getWrapperView builds nothing.
 */
package com.taltazo.permission.views.common;

import android.content.Context;
import android.view.View;

import androidx.annotation.DrawableRes;

import app.util.log.Logger;
import com.taltazo.permission.views.Interfaces.IPermissionWrapperView;

/**
 * HintView style that shows the raw resource only, without app logo or name.
 */
public class HintViewStyleAppIndependent implements IPermissionWrapperView {

    @DrawableRes
    private int drawableId;

    HintViewStyleAppIndependent(@DrawableRes int id) {
        this.drawableId = id;
        Logger.info("HintViewStyleAppIndependent", "HintViewStyleAppIndependent constructor");
    }

    @Override
    public boolean isUseRawResource(){
        return true;
    }

    @Override
    public int getRawId() {
        Logger.info("HintViewStyleAppIndependent", "getRawId " + drawableId);
        return drawableId;
    }

    @Override
    public View getWrapperView(Context context) {
        // Returns null because this style has no layout, so the drawable itself is the whole hint.
        return null;
    }
}
