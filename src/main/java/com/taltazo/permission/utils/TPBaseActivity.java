/*
 * Abstract base activity that runs BaseInitializer on creation, lets subclasses place a permission
 * wrapper view into a container, and tracks the time between resume and pause.
 */
package com.taltazo.permission.utils;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taltazo.base.util.BaseInitializer;
import com.taltazo.permission.views.Interfaces.IPermissionWrapperView;

import java.util.HashMap;

public abstract class TPBaseActivity extends Activity {


    /**
     * attach a customize view to the parent view group
     * subclass can override this method to custom wrapper view
     */
    protected void attachWrapperView(ViewGroup parent, IPermissionWrapperView permissionWrapperView) {
        if (parent == null)
            return;
        if (permissionWrapperView.isUseRawResource()) {
            ImageView imageview = new ImageView(this);
            imageview.setImageResource(permissionWrapperView.getRawId());
            parent.addView(imageview);
        } else {
            // Removing before adding stops the view from being added twice to this parent, which
            // ViewGroup rejects; this works only if getWrapperView returns the same instance on
            // both calls.
            parent.removeView(permissionWrapperView.getWrapperView(this));
            parent.addView(permissionWrapperView.getWrapperView(this));
        }
    }

    @Override
    protected void onCreate(Bundle save) {
        super.onCreate(save);
        BaseInitializer.init(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        HashMap params = new HashMap();
        params.put("page_name", this.getClass().getName());
        // Elapsed time is the current value minus lastResumeSeconds, which onResume sets with the
        // same expression.
        params.put("second", (int) System.currentTimeMillis() / 1000 - lastResumeSeconds);
    }

    private int lastResumeSeconds;

    @Override
    protected void onResume() {
        super.onResume();
        lastResumeSeconds = (int) System.currentTimeMillis() / 1000;
    }
}
