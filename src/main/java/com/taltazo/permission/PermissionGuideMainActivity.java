/*
 * Routes a request to one of two permission guide screens and then closes itself. Without an
 * intent, or when the device has no supported guide, it just finishes. The animated accessibility
 * flow is chosen unless the accessibility extra is false or accessibility is unsupported;
 * otherwise the settings-based guide opens. An exit intent is forwarded only when both the exit
 * flag and the intent extras are present.
 */
package com.taltazo.permission;

import android.content.Intent;
import android.os.Bundle;

import app.util.log.Logger;

import com.taltazo.permission.accessibilitypermission.AccessibilityPermissionProcessFateActivity;
import com.taltazo.permission.utils.PermissionUtil;
import com.taltazo.permission.utils.TPBaseActivity;

/**
 * 权限向导入口，根据参数跳转到相应的向导界面
 *
 * @deprecated
 */
@Deprecated
public class PermissionGuideMainActivity extends TPBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        if(intent==null){
            Logger.warn("PermissionGuideMainActivity","intent is null");
            finish();
            return;
        }

        if (!PermissionGuideCheck.isGuideSupported(this)) {
            Logger.warn("PermissionGuideMainActivity","no permission guide available");
            finish();
            return;
        }

        // Defaults to the animated flow when the extra is missing.
        boolean startPermissionGuideWithAnimation = true;
        if (intent.hasExtra("accessibility")) {
            startPermissionGuideWithAnimation = intent.getBooleanExtra(
                    "accessibility", true);
        }

        if (!PermissionUtil.isAccessibilitySupported())
            startPermissionGuideWithAnimation = false;

        boolean startActivityOnExit = false;
        Intent exitIntent = null;
        // Both extras must be present; the flag alone or the intent alone is ignored.
        if (intent.hasExtra("start_activity_on_exit")
                && intent.hasExtra("intent")) {
            startActivityOnExit = intent.getBooleanExtra(
                    "start_activity_on_exit", false);
            exitIntent = intent.getParcelableExtra("intent");
        }
        Intent startIntent = new Intent();
        if(startPermissionGuideWithAnimation)
            startIntent.setClass(this,AccessibilityPermissionProcessFateActivity.class);
        else
            startIntent.setClass(this,PermissionGuideActivityForSettings.class);
        // The exit intent is passed on only when the flag was true and the parcelable was read.
        if(startActivityOnExit&&exitIntent!=null){
            startIntent.putExtra("start_activity_on_exit",true)
                    .putExtra("intent",exitIntent);

        }
        startActivity(startIntent);
        finish();

    }
}
