package com.taltazo.base.util;

import android.app.Activity;

import com.taltazo.permission.AppContext;

/**
 * Library start-up from the first screen: makes sure the shared context holder is set, for hosts
 * that open a guide screen before handing the library their context.
 */
public class BaseInitializer {
    public static void init(Activity activity) {
        if (AppContext.getContext() == null) {
            AppContext.setContext(activity);
        }
    }
}
