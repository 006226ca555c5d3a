/*
 * Shared base for the password-reset screens: it keeps a static list of live instances so any step
 * can close the whole flow with finishAll, applies full-screen and light status bar styling, and
 * holds a static listener that the last step notifies.
 */
package com.privevia.user.login.ui;

import app.util.StatusBarUtil;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class ResetPassBaseActivity extends AppCompatActivity {

    /**
     * Every instance is added in onCreate and removed in onDestroy, so the list holds only screens
     * that are not yet destroyed.
     */
    static List<Activity> activities = new ArrayList<>();

    protected void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    /**
     * Points at the current activity so anonymous listeners can pass it wherever a Context is
     * needed.
     */
    protected ResetPassBaseActivity self;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        activities.add(this);
        super.onCreate(savedInstanceState);

        StatusBarUtil.setFullScreen(this);
        StatusBarUtil.setLightStatusBar(this, true);

        self = this;
    }

    @Override
    protected void onDestroy() {
        activities.remove(this);
        super.onDestroy();
    }

    public static ResetPassBaseActivity.ResetSuccessListener resetSuccessListener;

    public interface ResetSuccessListener {
        void onResetSuccess();
    }
}
