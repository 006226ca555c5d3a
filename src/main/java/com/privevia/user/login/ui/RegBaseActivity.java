/*
 * Base class for the registration screens. Each instance sits in a shared static list while it
 * exists, so finishAll can close the whole flow at once, and the class holds one static
 * UserCallback for receiving a UserDO.
 */
package com.privevia.user.login.ui;

import app.util.StatusBarUtil;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.privevia.user.api.domain.UserDO;

import java.util.ArrayList;
import java.util.List;

public class RegBaseActivity extends AppCompatActivity {

    public interface UserCallback {
        void onUserResult(UserDO user);
    }

    public static UserCallback callback;

    public static void setCallback(UserCallback callback) {
        RegBaseActivity.callback = callback;
    }

    /**
     * Instances are added in onCreate and removed in onDestroy, so the list holds only live
     * activities.
     */
    static List<Activity> activities = new ArrayList<>();

    /**
     * finish only schedules each activity's destruction, so the removals in onDestroy happen later
     * and not during this loop.
     */
    protected void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        activities.add(this);
        super.onCreate(savedInstanceState);
        StatusBarUtil.makeTransparent(this);
        StatusBarUtil.setLightMode(this, true);
    }

    @Override
    protected void onDestroy() {
        activities.remove(this);
        super.onDestroy();
    }
}
