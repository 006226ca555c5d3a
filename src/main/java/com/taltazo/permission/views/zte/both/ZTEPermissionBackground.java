/*
 * Supplies the ZTE background-permission guide through the wrapper interface. getWrapperView
 * returns a BaseWrapperView subclass whose inflateContent override inflates zteBackground.
 * isUseRawResource is false, and getRawId reports zteBackground.
 */
package com.taltazo.permission.views.zte.both;

import android.content.Context;
import android.view.View;

import com.taltazo.permission.GuideImages;
import com.taltazo.permission.LayoutIds;
import com.taltazo.permission.views.Interfaces.IPermissionWrapperView;
import com.taltazo.permission.views.base.BaseWrapperView;

/**
 * 中兴-后台权限
 */

public class ZTEPermissionBackground implements IPermissionWrapperView {
    @Override
    public View getWrapperView(Context context) {
        return new ZTEBackgroundLayout(context);
    }

    @Override
    public boolean isUseRawResource() {
        return false;
    }

    @Override
    public int getRawId() {
        return GuideImages.zteBackground;
    }

    /**
     * A non-static inner class, so each instance is bound to the ZTEPermissionBackground that
     * built it.
     */
    public class ZTEBackgroundLayout extends BaseWrapperView {

        public ZTEBackgroundLayout(Context context) {
            super(context);
        }

        @Override
        public View inflateContent() {
            // Because this is the root, the layout is attached here and inflate returns this view,
            // not the inflated child.
            return inflate(getContext(), LayoutIds.zteBackground, this);
        }
    }
}
