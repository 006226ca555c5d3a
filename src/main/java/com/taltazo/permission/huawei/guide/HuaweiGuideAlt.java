package com.taltazo.permission.huawei.guide;

import android.content.Context;

import com.taltazo.permission.huawei.twostep.HuaweiTwoStepGuide;

/**
 * Guide for the Android 5 models TAG-AL00 and P7-L00, which ship EMUI 3.1: the EMUI 3 pages and hints (romType 3) when the EMUI version can't be read; no page automation.
 */
public class HuaweiGuideAlt extends HuaweiTwoStepGuide {

    public HuaweiGuideAlt(Context context) {
        super(context);
        if (romType == 9) {
            romType = 3;
        }
    }
}
