/*
 * Supplies the SAMSUNG_TOAST_TWO guide step as a cached view inflated from the matching layout.
 * getWrapperView creates it once and then keeps returning the same object, and isUseRawResource
 * reports false.
 */
package com.taltazo.permission.views.samsung;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.taltazo.permission.GuideImages;
import com.taltazo.permission.LayoutIds;
import com.taltazo.permission.views.Interfaces.IPermissionWrapperView;
import com.taltazo.permission.views.base.BaseWrapperView;

public class SamsungToastTwo implements IPermissionWrapperView
{
    /**
     * Transient cache for the view; Java serialization leaves it out, so it is rebuilt lazily
     * afterwards.
     */
    private transient SamsungToastTwoView wrapperView;

    @Override
    public int getRawId()
    {
        return GuideImages.SAMSUNG_TOAST_TWO;
    }

    @Override
    public View getWrapperView(Context context)
    {
        if( null == wrapperView )
        {
            wrapperView = new SamsungToastTwoView(context);
        }

        return wrapperView;
    }

    @Override
    public boolean isUseRawResource()
    {
        return false;
    }

    public class SamsungToastTwoView extends BaseWrapperView
    {
        public SamsungToastTwoView(Context context)
        {
            super(context);
        }

        @Override
        public View inflateContent()
        {
            // The inflated layout becomes this view's content, and the returned value is this
            // view, because View.inflate returns the root it is given.
            return RelativeLayout.inflate(getContext(), LayoutIds.SAMSUNG_TOAST_TWO, this);
        }
    }
}
