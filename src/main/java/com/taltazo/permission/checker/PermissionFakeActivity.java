/*
 * Relays this Activity's lifecycle and results to the PermissionShell singleton. onCreate hands
 * the Activity to start(), which queues and issues the requests. Permission and settings-page
 * results are forwarded so the shell can advance its queues. onDestroy lets the shell drop the
 * Activity and clear its lists, and the remaining hooks only log.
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
public class PermissionFakeActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.info("PermissionShell","FakeActivity request code is : " + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after super, so the shell sees the settings-page return (code 43), re-checks those
        // permissions and dispatches the next step.
        PermissionShell.getInstance(this).onActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.info("PermissionShell","onCreate called.");
        super.onCreate(savedInstanceState);
        // This window takes no touch events, so the user only interacts with the system dialogs
        // and settings page it opens.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // Must come after super.onCreate. start() keeps this Activity as the host for
        // requestPermissions and startActivityForResult, and finishes it at once if nothing is
        // left to ask.
        PermissionShell.getInstance(this).start(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PermissionShell.getInstance(this).onActivityDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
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
