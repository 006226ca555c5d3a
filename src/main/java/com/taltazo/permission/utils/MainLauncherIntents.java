/*
 * Builds the intent that opens the app's home activity as a launcher entry, addressed by explicit
 * class name in the caller's package.
 */
package com.taltazo.permission.utils;

import android.content.Context;
import android.content.Intent;

@Deprecated
public class MainLauncherIntents {


    public static Intent getLauncherIntent(Context context) {
        return MainLauncherIntents.buildLauncherIntent(context, true);
    }


    private static Intent buildLauncherIntent(Context context, boolean isLauncher) {
        Intent launcherIntent = new Intent();
        launcherIntent.setClassName(context, "com.melmerix.callassistant.ui.home.HomeActivity");
        launcherIntent.setAction(Intent.ACTION_MAIN);
        if (isLauncher) {
            launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            launcherIntent.putExtra("slide", 0);
        }
        // NEW_TASK lets a non-activity context start it; CLEAR_TOP reuses an existing instance and
        // finishes activities above it.
        launcherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return launcherIntent;
    }

}
