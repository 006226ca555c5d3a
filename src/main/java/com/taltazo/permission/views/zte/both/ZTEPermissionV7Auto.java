/*
 * Supplies the ZTE V7 auto-start management guide through the wrapper interface. getWrapperView
 * returns a BaseWrapperView subclass that inflates zteV7Auto in inflateContent. isUseRawResource
 * is false, and getRawId reports zteV7Auto.
 */
package com.taltazo.permission.views.zte.both;

import android.content.Context;
import android.view.View;

import com.taltazo.permission.GuideImages;
import com.taltazo.permission.LayoutIds;
import com.taltazo.permission.views.Interfaces.IPermissionWrapperView;
import com.taltazo.permission.views.base.BaseWrapperView;

/**
 * 中兴V7-自启动管理
 */

public class ZTEPermissionV7Auto implements IPermissionWrapperView {
    @Override
    public View getWrapperView(Context context) {
        return new ZTEV7AutoLayout(context);
    }

    @Override
    public boolean isUseRawResource() {
        return false;
    }

    @Override
    public int getRawId() {
        return GuideImages.zteV7Auto;
    }

    /**
     * A non-static inner class, so each instance holds a reference to its ZTEPermissionV7Auto.
     */
    public class ZTEV7AutoLayout extends BaseWrapperView {

        public ZTEV7AutoLayout(Context context) {
            super(context);
        }

        @Override
        public View inflateContent() {
            // Because this is the root, the layout is attached here and inflate returns this view.
            return inflate(getContext(), LayoutIds.zteV7Auto, this);
        }
    }
}
