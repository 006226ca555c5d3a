package com.taltazo.permission.huawei.accessibility;

import android.content.Context;

import com.taltazo.permission.huawei.HuaweiBaseHandler;
import com.taltazo.permission.huawei.guide2.AccessibilityEventDispatcher;
import com.taltazo.permission.huawei.twostep.HuaweiTwoStepGuide;

/**
 * Guide for Android 7 (EMUI 5): the EMUI 5 pages and step pictures (romType 6) when the EMUI version can't be read, with full page automation when the accessibility service is on.
 */
public class HuaweiGuideFull extends HuaweiTwoStepGuide {

    public HuaweiGuideFull(Context context) {
        super(context);
        if (romType == 9) {
            romType = 6;
        }
    }

    @Override
    public HuaweiBaseHandler createStrategy() {
        return new AccessibilityEventDispatcher(context);
    }
}
