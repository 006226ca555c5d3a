/*
 * Passes this Activity's lifecycle and result callbacks to the PermissionShell singleton, so the
 * shell can use it as host for permission dialogs and the settings page. onCreate starts the
 * round, both result hooks forward their data so the shell can drain its queues, and onDestroy
 * clears the shell's state. onStart and onResume only log.
 */
package com.taltazo.permission.checker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import app.util.log.Logger;

/**
 * 中转Activity，承载PermissionShell的权限请求和设置页面的结果回调
 */
@Deprecated
public class PermissionFakeRemoteActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.info("PermissionShell","FakeActivity request code is : " + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Called after super. Only request code 43 makes the shell re-check and report the
        // permissions sent to the settings page.
        PermissionShell.getInstance(this).onActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.info("PermissionShell","onCreate called.");
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE); // 忽略外部的触碰事件

        PermissionShell.getInstance(this).start(this); // 固定用本类作为活动上下文
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shell's Activity, callback and all three lists, so a round cut short here
        // does not leak into the next one.
        PermissionShell.getInstance(this).onActivityDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Lets the shell report each permission, drop it from the normal queue and move on to
        // settings or the final summary.
        PermissionShell.getInstance(this).onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.info("PermissionShell","onResume called.");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.info("PermissionShell","onStart called.");
    }
}
