/*
 * Stand-in for the Umeng analytics agent (MobclickAgent). In AUTO page mode it follows the
 * activities of the application given to UMConfigure.init and logs each page start and end
 * (when Umeng logging is on); nothing is sent.
 */
package com.umeng.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.umeng.commonsdk.UMConfigure;

public class MobclickAgent {
    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    private static Application.ActivityLifecycleCallbacks pages;

    public static void setPageCollectionMode(PageMode mode) {
        Application app = UMConfigure.getApplication();
        if (app == null) {
            return;
        }
        if (pages != null) {
            app.unregisterActivityLifecycleCallbacks(pages);
            pages = null;
        }
        if (mode == PageMode.AUTO || mode == PageMode.LEGACY_AUTO) {
            pages = new Application.ActivityLifecycleCallbacks() {
                public void onActivityCreated(Activity a, Bundle b) {
                }

                public void onActivityStarted(Activity a) {
                }

                public void onActivityResumed(Activity a) {
                    UMConfigure.log("page start " + a.getClass().getSimpleName());
                }

                public void onActivityPaused(Activity a) {
                    UMConfigure.log("page end " + a.getClass().getSimpleName());
                }

                public void onActivityStopped(Activity a) {
                }

                public void onActivitySaveInstanceState(Activity a, Bundle b) {
                }

                public void onActivityDestroyed(Activity a) {
                }
            };
            app.registerActivityLifecycleCallbacks(pages);
        }
    }
}
