/*
 * Supplies the ZTE whitelist guide through the wrapper interface. getWrapperView returns a
 * BaseWrapperView subclass whose inflateContent override inflates zteWhiteList. isUseRawResource
 * returns false, and getRawId returns zteWhiteList.
 */
package com.taltazo.permission.views.zte.both;

import android.content.Context;
import android.view.View;

import com.taltazo.permission.GuideImages;
import com.taltazo.permission.LayoutIds;
import com.taltazo.permission.views.Interfaces.IPermissionWrapperView;
import com.taltazo.permission.views.base.BaseWrapperView;

/**
 * 中兴-白名单
 */

public class ZTEPermissionWhiteList implements IPermissionWrapperView {
    @Override
    public View getWrapperView(Context context) {
        return new ZTEWhiteListLayout(context);
    }

    @Override
    public boolean isUseRawResource() {
        return false;
    }

    @Override
    public int getRawId() {
        return GuideImages.zteWhiteList;
    }

    /**
     * A non-static inner class, so it is always created through an enclosing
     * ZTEPermissionWhiteList.
     */
    public class ZTEWhiteListLayout extends BaseWrapperView {

        public ZTEWhiteListLayout(Context context) {
            super(context);
        }

        @Override
        public View inflateContent() {
            // With this as root, the inflated children join this view, and inflate returns this
            // view.
            return inflate(getContext(), LayoutIds.zteWhiteList, this);
        }
    }
}
