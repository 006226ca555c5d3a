package com.taltazo.permission.huawei;

import android.content.Context;
import android.content.Intent;

import com.taltazo.permission.huawei.twostep.HuaweiTwoStepGuide;
import com.taltazo.permission.utils.PermissionUtil;

/**
 * Default Huawei guide for the devices no other Huawei guide matches: the pages and hints chosen
 * by romType, without page automation.
 */
public class HuaweiPermissionGuide extends HuaweiTwoStepGuide {

    public HuaweiPermissionGuide(Context context) {
        super(context);
    }

    /**
     * The guide can run when the phone manager's main screen, where every step starts, opens.
     */
    public boolean isGuideAvailable() {
        Intent intent = new Intent();
        intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.mainscreen.MainScreenActivity");
        return PermissionUtil.canHandleIntent(intent);
    }
}
