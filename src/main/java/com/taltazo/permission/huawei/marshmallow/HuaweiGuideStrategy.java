package com.taltazo.permission.huawei.marshmallow;

import android.content.Context;

import com.taltazo.permission.huawei.HuaweiBaseHandler;
import com.taltazo.permission.huawei.guide2.AccessibilityEventDispatcher;
import com.taltazo.permission.huawei.twostep.HuaweiTwoStepGuide;

/**
 * Guide for Android 6 (KIW-AL10, PLK-AL10 and the rest, EMUI 4.x): the EMUI 4 pages and hints (romType 5) when the EMUI version can't be read, with the page handlers turning the switches on when the accessibility service is on.
 */
public class HuaweiGuideStrategy extends HuaweiTwoStepGuide {

    public HuaweiGuideStrategy(Context context) {
        super(context);
        if (romType == 9) {
            romType = 5;
        }
    }

    @Override
    public HuaweiBaseHandler createStrategy() {
        return new AccessibilityEventDispatcher(context);
    }
}
